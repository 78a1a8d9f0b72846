package com.hs.imlibrary.vv.video_p2p;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Helper.RealTimeVoiceInteractProtocalHelper;
import com.hs.imlibrary.Listener.NewVVReceiveEventListener;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.DelayedHandler;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.vv.utils.ShowUserAvatar;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * 实时语音聊天的呼出（发起）界面。
 */
public class VoiceCallOutDialog extends Dialog
{
	private final static String TAG = VoiceCallOutDialog.class.getSimpleName();

	private Activity parentActivity = null;
	private String parentFriendUID = null;
	private TextView viewNickName = null;
	private View btnEnd = null;
	private ImageView  viewAvatar = null;

	private MediaPlayer promtMp = null;
	//别人接听或拒绝时的处理监听者
	private Observer realTimeVoiceCallOutObserver = new Observer()
	{
		@Override
		public void update(Observable o, Object arg)
		{
			// The response code arrives as the observer argument: 0 means refused, 1 means
			// accepted. Any other value closes the dialog through dismiss(), which also sends an
			// abort.
			int responseCode = (Integer)arg;
			//别被拒绝时
			if(responseCode == 0)
			{
				showHint(parentActivity.getString(R.string.real_time_chat_request_be_refused));
				fireEndExtra();
				// The callee has already answered, so no abort message is sent.
				dismissNotSendReject();
			}
			//别被接听时
			else if(responseCode == 1)
			{
				
				showHint(parentActivity.getString(R.string.real_time_chat_request_be_agree));
				Log.d("BBBBBBBB", "好友同意了你的实时语音聊天请求！");
				
				fireWhenFriendAccept();
				//关闭对话框、并不发送取消呼叫事件
				dismissNotSendReject();
			}
			else
			{
				//未知的使用方法，则弹出提示并把自己关闭
				ToastUitl.showLong(MessageFormat.format("Obtained the feedback,but responseCode={0},unkown parameter!" , responseCode));
				dismiss();
			}
		}
	};
	
	//呼叫超时时间（毫秒），超时后弹出提示并关闭本dialog
	public final static int DEFAULT_CALLING_TIMEOUT = 30*1000;
	/**
	 * A timeout closes through dismiss(), so an abort is sent to the callee.
	 */
	private DelayedHandler delayedHandler = new DelayedHandler(DEFAULT_CALLING_TIMEOUT) {
        @Override
        protected void fireRun() {
            ToastUitl.showLong(parentActivity.getString(R.string.real_time_chat_request_timeout));
            dismiss();
        }
    };
    private NewVVReceiveEventListener newVVReceiveEventListener = null;

	public VoiceCallOutDialog(Activity parentActivity, int theme, String parentFriendUID)
	{
		super(parentActivity, theme);
		this.parentActivity = parentActivity;
		this.parentFriendUID = parentFriendUID;
	}
	
	public VoiceCallOutDialog(Activity parentActivity, String parentFriendUID)
	{
		super(parentActivity, R.style.MyDialog);
		this.parentActivity = parentActivity;
		this.parentFriendUID = parentFriendUID;
	}
	
	protected void _onResume()
	{
		ChatClientManager.getInstance().getTransDataListener().setRealTimeVoiceCallOutObserver(realTimeVoiceCallOutObserver);

        // setBack(false) while the dialog is open and setBack(true) once it closes. The null check
        // covers calls made before initViews() creates the listener.
        if(newVVReceiveEventListener != null)
            newVVReceiveEventListener.setBack(false);
	}
	protected void _onPause()
	{
		ChatClientManager.getInstance().getTransDataListener().setRealTimeVoiceCallOutObserver(null);

        if(newVVReceiveEventListener != null)
            newVVReceiveEventListener.setBack(true);
	}
	
	/**
	 * 不发挂断请求而关闭本dialog。
	 */
	public void dismissNotSendReject()
	{
		_onPause();
		_finish(true);
		
		super.dismiss();
	}
	
	@Override
	public void dismiss()
	{
		_onPause();
		_finish(false);
		
		super.dismiss();
	}
	
	/**
	 * 
	 * @param notSendReject 为true时不向对方发送取消呼叫的请求
	 */
	public void _finish(boolean notSendReject)
	{
		// Runs on both close paths, so the listener registered in initViews() is always removed
		// when the dialog closes.
		VVP2PProvider.getInstance(parentActivity).getP2PController().unRegistryRequestEventListener(newVVReceiveEventListener);

        if(delayedHandler != null) {
            delayedHandler.stop();
            delayedHandler = null;
        }
		try
		{
			if(promtMp != null)
				promtMp.stop();
		}
		catch (Exception e)
		{}
		if(promtMp != null)
			promtMp.release();
		
		if(!notSendReject)
		{
			sendEndCall();
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		init();
		
		// Called after init(), so the listener created in initViews() exists by the time setBack()
		// is reached.
		_onResume();
	}
	private void init()
	{
		initViews();
		initListeners();
	}

	private void initViews()
	{
		setContentView(R.layout.chatting_real_time_voice_request_out_dialog);
		this.setCanceledOnTouchOutside(false);
		
		this.viewNickName = (TextView)findViewById(R.id.chatting_real_time_voice_request_out_dialog_nickNameView);
		this.btnEnd = (ViewGroup)findViewById(R.id.chatting_real_time_voice_request_out_dialog_end_btn);
		this.viewAvatar = (ImageView)findViewById(R.id.chatting_real_time_voice_request_out_dialog_target_avatarView);
		
		// 读取用户头像并显示
		ShowUserAvatar su = new ShowUserAvatar(parentActivity, parentFriendUID, null, false, 120, 120){
			@Override
			protected void avatarUpdate(Bitmap bitmap)
			{
				if (bitmap != null)
				{
					viewAvatar.setImageBitmap(ToolKits.getRoundedCornerBitmap(bitmap, 10f));
				}
			}
		};
		su.showCahedAvatar();
		
		RosterElementEntity friend = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(this.parentFriendUID);
		if(friend != null)
		{
			this.viewNickName.setText(friend.getNickname());
		}

		newVVReceiveEventListener = new NewVVReceiveEventListener(parentActivity);
		VVP2PProvider.getInstance(parentActivity).getP2PController().registryRequestEventListener(newVVReceiveEventListener);
		this.promtMp = PromtHelper.calling2Promt(this.parentActivity);
		
		// The request is sent from initViews(). The response observer is registered in _onResume()
		// right after init() returns, on the same UI-thread call.
		sendRequest();
	}

	protected void initListeners()
	{
		this.btnEnd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The subclass hook runs before the dialog closes and the abort is sent.
				fireEndExtra();
				dismiss();
			}
		});
	}
	public void showHint(String msg)
	{
		PromtHelper.playendPromt(parentActivity);
		
		ToastUitl.showLong(msg);
	}

	private void sendRequest()
	{
		new AsyncTask<Object, Integer, Integer>(){

			@Override
			protected Integer doInBackground(Object... params) {
				// A returned code of 0 means the request was sent. Any other value closes the
				// dialog.
				int code = RealTimeVoiceInteractProtocalHelper.sendRealTimeVoiceRequest$Requestting_from$a(parentActivity, parentFriendUID, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), false, -1);
				return code;
			}

			@Override
			protected void onPostExecute(Integer integer) {
				if(integer == 0) {
					Log.d(TAG, "Request has been sent out,please wait...");
				}
				else {
					// Closing through dismiss() here also sends an abort for the request that
					// failed to go out.
					showHint(parentActivity.getString(R.string.real_time_chat_request_send_faild));

					// 请求发出失败，本dialog 就不显示了
					dismiss();
				}
			}
		}.execute();
	}

	private void sendEndCall()
	{
		new AsyncTask<Object, Integer, Integer>(){

			@Override
			protected Integer doInBackground(Object... params) {
				// Tells the callee the call was cancelled. Only dismiss() reaches this path, not
				// dismissNotSendReject().
				int code = RealTimeVoiceInteractProtocalHelper.sendVideoAndVoiceRequest$Abort_from$a(parentActivity, parentFriendUID, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());

				return code;
			}

			@Override
			protected void onPostExecute(Integer integer) {
				if(integer != 0)
					ToastUitl.showLong(parentActivity.getString(R.string.real_time_chat_request_canceled_request_send_faild));
				else
					showHint(parentActivity.getString(R.string.real_time_chat_request_canceled));
			}
		}.execute();
	}

	/**
	 * 呼叫结束（用户按下结束按钮或被对方拒绝）时的子类事件通知。
	 */
	protected void fireEndExtra(){}
	
	/**
	 * 子类需要实现的用户对方已经接听情况下的回调。
	 */
	protected void fireWhenFriendAccept(){}
}
