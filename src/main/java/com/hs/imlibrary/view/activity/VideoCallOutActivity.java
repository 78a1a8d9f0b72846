/*
 * Places an outgoing video call to the peer UID taken from the intent. initView registers a
 * NewVVReceiveEventListener with the P2P controller, starts the ringing prompt and sends the
 * request at once. _finish unregisters that listener on every close. While the screen is resumed,
 * an observer set on the transport listener receives the peer's answer as an Integer code. Code 1
 * starts the chat through VVP2PProvider.acceptRequest, 0 shows a refusal, any other code shows an
 * unknown-response message, and each answer closes the screen without sending an abort. Closing
 * through finish(), as the end button does, sends an abort message; finishNotSendReject() skips
 * it.
 */
package com.hs.imlibrary.view.activity;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Helper.MessageHelper;
import com.hs.imlibrary.Listener.NewVVReceiveEventListener;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.DelayedHandler;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.vv.utils.ShowUserAvatar;
import com.hs.imlibrary.vv.video_p2p.VVP2PProvider;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * 音视频 发起 界面
 */
public class VideoCallOutActivity extends BaseActivity {

    private static final String TAG = "VideoCallOutActivity";

    private TextView viewFriendNickName = null;
    private TextView viewHint = null;
    private View btnEnd = null;
    private ImageView viewAvatar = null;
    private MediaPlayer promtMp = null;

    /**
     * Created and registered in initView; onResume and onPause set its back flag to false and
     * true, with null checks for when it does not exist yet.
     */
    private NewVVReceiveEventListener newVVReceiveEventListener;

    /**
     * 对话方对应的用户UID（UID为ID的子集）
     */
    private String friendUIDForInit = null;

    @Override
    protected void onResume() {
        // Paired with the null set in onPause, so answers reach this observer only while the
        // screen is in the foreground.
        ChatClientManager.getInstance().getTransDataListener().setVideoCallOutObserver(videoCallOutObserver);
        if (newVVReceiveEventListener != null) {
            newVVReceiveEventListener.setBack(false);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        ChatClientManager.getInstance().getTransDataListener().setVideoCallOutObserver(null);
        if (newVVReceiveEventListener != null) {
            newVVReceiveEventListener.setBack(true);
        }
        super.onPause();
    }

    public void finishNotSendReject() {
        _finish(true);
        super.finish();
    }

    @Override
    public void finish() {
        _finish(false);
        super.finish();
    }

    public void _finish(boolean notSendReject) {
        // Both finish variants pass through here, so the listener is unregistered on every close
        // path.
        VVP2PProvider.getInstance(VideoCallOutActivity.this).getP2PController().unRegistryRequestEventListener(newVVReceiveEventListener);
        if (delayedHandler != null) {
            delayedHandler.stop();
            delayedHandler = null;
        }
        // stop, release and the null assignment share one try; if stop() throws, the exception is
        // ignored and the remaining two steps are skipped.
        try {
            if (promtMp != null) {
                promtMp.stop();
                promtMp.release();
                promtMp = null;
            }
        } catch (Exception e) {

        }

        // Only the plain finish() path aborts the outstanding request.
        if (!notSendReject) {
            fireEndCall();
        }
    }

    @Override
    public void initView() {
        // Lets the window turn the screen on and appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.video_call_out);
        setTitle(getResources().getString(R.string.video_call_out_inviting));

        viewFriendNickName = (TextView) findViewById(R.id.video_call_out_friendNickNameView);
        viewHint = (TextView) findViewById(R.id.video_call_out_hintView);
        btnEnd = findViewById(R.id.video_call_out_endBtn);
        viewAvatar = (ImageView) findViewById(R.id.voipcall_avatarView);

        String friendUID = getIntent().getStringExtra("__friendUIDForInit__");

        friendUIDForInit = friendUID;

        // A null target view is passed, so the avatar is shown only through avatarUpdate, rounded
        // with radius 10.
        ShowUserAvatar userAvatar = new ShowUserAvatar(VideoCallOutActivity.this, friendUID, null, false, 120, 120) {
            @Override
            protected void avatarUpdate(Bitmap avatar) {
                if (avatar != null) {
                    viewAvatar.setImageBitmap(ToolKits.getRoundedCornerBitmap(avatar, 10));
                }
            }
        };
        userAvatar.showCahedAvatar();
        viewFriendNickName.setText("视频通话");

        //注册视频邀请接口监听回调.--begin
        newVVReceiveEventListener = new NewVVReceiveEventListener(this);
        VVP2PProvider.getInstance(VideoCallOutActivity.this).getP2PController().registryRequestEventListener(newVVReceiveEventListener);
        //注册视频邀请接口监听回调.--end

        promtMp = PromtHelper.callingPromt(VideoCallOutActivity.this);
        // Sent after the listener is registered and the prompt started, so both are in place
        // before any reply arrives.
        sendRequest();
    }


    @Override
    public void initData() {


    }

    /**
     * Constructed with 30000; when it fires, a long toast is shown and the screen closes without
     * sending an abort.
     */
    private DelayedHandler delayedHandler = new DelayedHandler(30000) {
        @Override
        protected void fireRun() {
            ToastUitl.showLong(getResources().getString(R.string.video_call_out_invite_time_out));
            finishNotSendReject();
        }
    };

    public void showHint(String info, boolean end) {
        if (end)
            PromtHelper.playendPromt(this);

        viewHint.setText(info);
    }


    /**
     * Sends the call request with the local user's UID off the UI thread. Result 0 shows the
     * waiting hint. Any other result shows the failure hint and toast, then closes without an
     * abort, because the request was not confirmed.
     */
    private void sendRequest() {
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... arg0) {
                int result = MessageHelper.sendVideoAndVoiceRequest$Requestting_from$a(VideoCallOutActivity.this, friendUIDForInit, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), false, -1);
                return result;
            }

            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    showHint(getResources().getString(R.string.video_call_out_wait_respone), false);
                } else {
                    showHint(getResources().getString(R.string.video_call_out_send_invite_failure), false);
                    ToastUitl.showLong(getResources().getString(R.string.video_call_out_send_invite_failure));
                    finishNotSendReject();
                }
            }
        }.execute();
    }

    /**
     * Sends the abort message. Success shows the cancelled hint; failure logs and toasts. Both run
     * after finish has already been requested.
     */
    private void fireEndCall() {
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... arg0) {
                int result = MessageHelper.sendVideoAndVoiceRequest$Abort_from$a(VideoCallOutActivity.this, friendUIDForInit, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
                return result;
            }

            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    showHint(getResources().getString(R.string.video_call_out_cancle_invite), false);
                } else {
                    Log.w("VideoCallOutActivity", getResources().getString(R.string.video_call_out_send_cancle_failure));
                    ToastUitl.showLong(getResources().getString(R.string.video_call_out_send_cancle_failure));
                }
            }
        }.execute();
    }

    @Override
    public void initListener(){
        btnEnd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * arg must be an Integer, since the cast throws for null or any other type. For example, arg 1
     * calls acceptRequest with type 2 and the peer UID parsed as a long. Arg 5 formats 5 into the
     * unknown-response resource with MessageFormat and shows it as a toast.
     */
    private Observer videoCallOutObserver = new Observer() {
        public void update(Observable o, Object arg) {
            int code = (Integer) arg;

            if (code == 0) {
                showHint(getResources().getString(R.string.video_call_out_invite_refused), true);
                ToastUitl.showLong(getResources().getString(R.string.video_call_out_invite_refused));
            } else if (code == 1) {
                Log.d("BBBBBBBB","好友同意了你的视频请求！");
                VVP2PProvider.acceptRequest(VideoCallOutActivity.this, 2, Long.parseLong(friendUIDForInit), "视频");
            } else {
                ToastUitl.showLong(MessageFormat.format(getResources().getString(R.string.video_call_out_respone_unkown), code));
            }
            // Every branch closes without an abort, since the peer has already answered.
            finishNotSendReject();
        }
    };
}
