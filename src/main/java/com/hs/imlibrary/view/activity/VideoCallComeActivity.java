/*
 * Shows an incoming audio/video call invitation from the peer whose UID comes in the launching
 * intent, with accept and reject buttons and a ringing prompt. Accepting sends an accept message
 * on a background task and, only if that returns 0, starts the chat through VVP2PProvider.
 * Rejecting goes through finish(), which stops the prompt and sends a reject message. While
 * resumed, an observer is set on the transport listener so that a cancel from the caller closes
 * the screen. Every exit that must not send a reject goes through finishNotSendReject().
 */
package com.hs.imlibrary.view.activity;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.imlibrary.util.DelayedHandler;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Helper.MessageHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.vv.utils.ShowUserAvatar;
import com.hs.imlibrary.vv.video_p2p.VVP2PProvider;

import java.util.Observable;
import java.util.Observer;

/**
 * 音视频 被呼叫 界面。
 */

public class VideoCallComeActivity extends BaseActivity {
    private static final String TAG = VideoCallComeActivity.class.getSimpleName();


    private TextView viewFriendNickName = null;
    private TextView viewHint = null;
    private View btnAccept = null;
    private View btnReject = null;

    private ImageView viewAvatar = null;

    /**
     * Ringing prompt player created in initView; _finish stops and releases it and sets the field
     * to null, so a second teardown skips it.
     */
    private MediaPlayer promtMp = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the null set in onPause, so the observer is attached only while this screen
        // is in the foreground.
        ChatClientManager.getInstance().getTransDataListener().setVideoCallComeObserver(videoCallComeObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatClientManager.getInstance().getTransDataListener().setVideoCallComeObserver(null);

    }

    /**
     * 对话方对应的用户UID（UID为ID的子集）
     */
    private String friendUIDForInit = null;

    /**
     * Closes without sending a reject to the peer; used on timeout, on the caller's cancel and
     * after an accept attempt.
     */
    public void finishNotSendReject()
    {
        _finish(true);
        super.finish();
    }

    /**
     * Ordinary close, used by the reject button; it sends a reject before the activity finishes.
     */
    @Override
    public void finish()
    {
        _finish(false);
        super.finish();
    }

    /**
     * Shared teardown for both close paths, run before super.finish(): stops the delayed handler
     * so it cannot fire after closing, stops and releases the player, then sends a reject unless
     * told not to.
     */
    public void _finish(boolean notSendReject)
    {
        if(delayedHandler != null)
        {
            delayedHandler.stop();
            delayedHandler = null;
        }
        // MediaPlayer.stop() can throw in some player states; the exception is only logged, so the
        // release below still runs.
        try {
            if(promtMp != null)
                promtMp.stop();
        }
        catch(Exception e){
            Log.w(TAG, e);
        }
        if(promtMp != null) {
            promtMp.release();
            promtMp = null;
        }

        if(!notSendReject) {
            fireReject();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.video_call_come);

        viewFriendNickName = (TextView) findViewById(R.id.video_call_come_friendNickNameView);
        viewHint = (TextView) findViewById(R.id.video_call_come_hintView);
        btnAccept = findViewById(R.id.video_call_come_acceptBtn);
        btnReject = findViewById(R.id.video_call_come_rejectBtn);
        viewAvatar = (ImageView) findViewById(R.id.voipcall_avatarView);

        // Must hold a decimal number, since the accept path passes it to Long.parseLong.
        String friendUID = getIntent().getStringExtra("__friendUIDForInit__");

        friendUIDForInit = friendUID;

        // The callback rounds the bitmap's corners with radius 10 before showing it; a null bitmap
        // leaves the view unchanged.
        ShowUserAvatar userAvatar = new ShowUserAvatar(VideoCallComeActivity.this, friendUID, viewAvatar, false, 120, 120) {
            @Override
            protected void avatarUpdate(Bitmap avatar) {
                if (avatar != null) {
                    viewAvatar.setImageBitmap(ToolKits.getRoundedCornerBitmap(avatar, 10));
                }
            }
        };
        userAvatar.showCahedAvatar();
        viewFriendNickName.setText("视频");

        showHint("收到音视频聊天邀请...", false);

        promtMp = PromtHelper.callingPromt(this);
    }

    @Override
    public void initData() {


    }

    /**
     * Constructed with 30000; when it fires, a toast is shown and the screen closes without
     * sending a reject.
     */
    private DelayedHandler delayedHandler = new DelayedHandler(30000) {
        @Override
        protected void fireRun() {
            ToastUitl.showShort("请求超时，请重新发送.");
            finishNotSendReject();
        }
    };

    /**
     * Passing end as true also plays the end prompt; every call in this activity passes false.
     */
    public void showHint(String info, boolean end) {
        if (end) {
            PromtHelper.playendPromt(this);
        }
        viewHint.setText(info);
    }


    /**
     * Sends the reject with the local user's UID off the UI thread; 0 means success, and any other
     * code shows a failure hint. The hint is set after finish has already been requested.
     */
    private void fireReject() {
        new AsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                int result = MessageHelper.sendVideoAndVoiceRequest$Reject_to$a(VideoCallComeActivity.this, friendUIDForInit, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), false, 0);
                return result;
            }

            protected void onPostExecute(Integer code) {
                if (code == 0) {
                    showHint("音视频会话终止, 正在退出...", false);
                } else {
                    showHint("\\\"拒绝\" 失败.", false);
                }
            }
        }.execute();
    }

    @Override
    public void initListener(){
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new AsyncTask<Object, Integer, Integer>() {
                    // Runs on the UI thread before the background work, so the ringing stops as
                    // soon as accept is tapped.
                    protected void onPreExecute() {
                        try {
                            //停止播放
                            if (promtMp != null)
                                promtMp.stop();
                        } catch (Exception e) {
                            Log.w(TAG, e);
                        }
                    }

                    @Override
                    protected Integer doInBackground(Object... arg0) {
                        int result = MessageHelper.sendVideoAndVoiceRequest$Accept_to$a(VideoCallComeActivity.this, friendUIDForInit, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), false, 0);
                        // The chat starts only after the accept message reports 0, and it is
                        // started from the background thread.
                        if (result == 0)
                            VVP2PProvider.startAVChat(VideoCallComeActivity.this, 2, Long.parseLong(friendUIDForInit), "视频");

                        return result;
                    }

                    protected void onPostExecute(Integer code) {
                        if (code == 0) {
                            showHint("已同意, 聊天马上开始.", false);
                        } else {
                            showHint("\\\"同意\" 失败，请重新尝试.", false);
                        }
                        // Closes in both outcomes without sending a reject.
                        finishNotSendReject();
                    }
                }.execute();
            }
        });

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Any notification is treated as the caller cancelling; the arguments are ignored.
     */
    private Observer videoCallComeObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            showHint("对方取消了音视频聊天请求.", false);
            finishNotSendReject();
        }
    };
}
