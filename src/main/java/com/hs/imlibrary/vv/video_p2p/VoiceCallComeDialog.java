/*
 * Shows an incoming real-time voice call for one friend uid: it shows over the lock screen and
 * turns the screen on, keeps a ring prompt player, and shows the caller's avatar and nickname with
 * accept and reject buttons. onCreate sets the static beCalling flag, builds the views and
 * registers an observer with the client manager's transfer listener, so a cancel from the caller
 * closes the dialog. Every close goes through _finish, which stops the delayed handler and the
 * player and clears beCalling. dismiss also sends a reject message in the background, while
 * dismissNotSendReject, used after accepting, does not. Subclasses hook in through the empty
 * fire*Extra methods.
 */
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Helper.RealTimeVoiceInteractProtocalHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.DelayedHandler;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.vv.utils.ShowUserAvatar;

import java.util.Observable;
import java.util.Observer;

/**
 * 实时语音聊天的来电（接收）界面。
 */
public class VoiceCallComeDialog extends Dialog
{
	private final static String TAG = VoiceCallComeDialog.class.getSimpleName();

	private Activity parentActivity = null;
	private String parentFriendUID = null;
	private TextView viewNickName = null;
	private ViewGroup btnReject = null;
	private ViewGroup btnAccept = null;
	private ImageView  viewAvatar = null;

	/**
	 * Player returned by PromtHelper.calling2Promt in initViews; it is stopped when the call is
	 * accepted and stopped and released in _finish.
	 */
	private MediaPlayer promtMp = null;
	//对方端点喊挂断时的处理监听者
	private Observer realTimeVoiceCallComeObserver = new Observer()
	{
		@Override
		public void update(Observable o, Object arg)
		{
			// This goes through dismiss, so a cancel from the caller still sends a reject message
			// back and shows a second hint when that send completes.
			showHint(parentActivity.getString(R.string.real_time_chat_be_request_cancel));
			dismiss();
		}
	};
	/**
	 * When fired it toasts a timeout and calls dismiss, which also sends a reject; _finish stops
	 * it and sets it to null, so a later close skips it.
	 */
	private DelayedHandler delayedHandler = new DelayedHandler(30000){
	    @Override
        protected void fireRun() {
            ToastUitl.showLong(parentActivity.getString(R.string.real_time_chat_be_request_timeout));
            dismiss();
        }
	};
	
	public VoiceCallComeDialog(Activity parentActivity, int theme, String parentFriendUID)
	{
		super(parentActivity, theme);
		this.parentActivity = parentActivity;
		this.parentFriendUID = parentFriendUID;
	}
	public VoiceCallComeDialog(Activity parentActivity, String parentFriendUID)
	{
		super(parentActivity, R.style.MyDialog);
		this.parentActivity = parentActivity;
		this.parentFriendUID = parentFriendUID;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//锁屏时也能显示本dialog并点亮屏幕
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		
		//标记正处于来电呼叫中
		beCalling = true;

		init();
		
		_onResume();
	}
	
	protected void _onResume()
	{
		// The transfer listener holds one observer slot, so this replaces any observer set before.
		ChatClientManager.getInstance().getTransDataListener().setRealTimeVoiceCallComeObserver(realTimeVoiceCallComeObserver);
	}

	protected void _onPause()
	{
		ChatClientManager.getInstance().getTransDataListener().setRealTimeVoiceCallComeObserver(null);
	}

	/**
	 * 不发挂断请求而关闭本dialog。
	 */
	public void dismissNotSendReject()
	{
		// The observer is cleared before closing, so a cancel that arrives later is no longer sent
		// to this dialog.
		_onPause();
		_finish(true);
		
		super.dismiss();
	}
	
	@Override
	public void dismiss()
	{
		// The reject button, a cancel from the caller and the timeout all end here, and each of
		// them sends a reject message.
		_onPause();
		_finish(false);
		
		super.dismiss();
	}
	
	public void _finish(boolean notSendReject)
	{
	    if(delayedHandler != null) {
	        delayedHandler.stop();
	        delayedHandler = null;
        }
		// MediaPlayer.stop can throw when the player is in an invalid state; the exception is
		// swallowed so release below still runs.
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
			fireReject();
		}
		
		System.out.println("DDDDDDDDDDDD_finish时finishNotSendReject？"+notSendReject);
		
		//来电呼叫已结束
		beCalling = false;
	}
	private void init()
	{
		initViews();
		initListeners();
	}

	private void initViews()
	{
		setContentView(R.layout.chatting_real_time_voice_request_come_dialog);
		// Tapping outside cannot close the dialog, so the user must accept or reject, or the
		// dialog closes for another reason.
		this.setCanceledOnTouchOutside(false);
		
		this.viewNickName = (TextView)findViewById(R.id.chatting_real_time_voice_request_come_dialog_nickNameView);
		this.btnReject = (ViewGroup)findViewById(R.id.chatting_real_time_voice_request_come_dialog_rejectBtn);
		this.btnAccept = (ViewGroup)findViewById(R.id.chatting_real_time_voice_request_come_dialog_acceptBtn);
		this.viewAvatar = (ImageView)findViewById(R.id.chatting_real_time_voice_request_come_dialog_target_avatarView);
		
		// 读取用户头像并显示
		ShowUserAvatar su = new ShowUserAvatar(parentActivity, parentFriendUID, null, false, 120, 120){
			// A null bitmap leaves the layout's default image; otherwise the avatar is shown with
			// rounded corners of radius 10.
			@Override
			protected void avatarUpdate(Bitmap fileName)
			{
				if (fileName != null)
					viewAvatar.setImageBitmap(ToolKits.getRoundedCornerBitmap(fileName, 10f));
			}
		};
		su.showCahedAvatar();
		
		RosterElementEntity friend = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(this.parentFriendUID);
		// A caller outside the roster gives null, and the nickname view then keeps its layout
		// text.
		if(friend != null)
		{
			this.viewNickName.setText(friend.getNickname());
		}
		
		this.promtMp = PromtHelper.calling2Promt(this.parentActivity);
	}
	private void initListeners()
	{
		this.btnReject.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// operationImpl(false) calls dismiss at once, so fireRejectExtra runs after the
				// reject has been queued and the dialog is closing.
				operationImpl(false);
				
				fireRejectExtra();
			}
		});
		this.btnAccept.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// operationImpl(true) only starts an AsyncTask, so fireAcceptExtra runs before
				// that task closes the dialog.
				operationImpl(true);

				fireAcceptExtra();
			}
		});
	}

	public void showHint(String msg)
	{
		// The end prompt sound plays before the toast is shown.
		PromtHelper.playendPromt(parentActivity);
		
		ToastUitl.showLong(msg);
	}

	/**
	 * 异步向对方发送拒绝通话的消息，并提示发送结果。
	 */
	private void fireReject()
	{
		new AsyncTask<Object, Integer, Integer>(){
			@Override
			protected Integer doInBackground(Object... params) {
				// A returned code of 0 means the reject was sent. Any other value shows the
				// failure hint. The caller need not be in the roster (temp chats), so its uid is used.
				int code = RealTimeVoiceInteractProtocalHelper.sendVideoAndVoiceRequest$Reject_to$a(parentActivity, parentFriendUID, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), false, -1);
				return code;
			}

			@Override
			protected void onPostExecute(Integer result) {
				if(result != 0)
					showHint(parentActivity.getString(R.string.real_time_chat_be_request_abort_faild));
				else
					showHint(parentActivity.getString(R.string.real_time_chat_be_request_abort));
			}
		}.execute();
	}
	
	/**
	 * 操作（接受/拒绝）处理
	 */
	private void operationImpl(boolean accept)
	{
		// The text is only written to the log, in the success branch.
		final String descStr = accept?"[Accepted.]" : "[Refused.]";
		
		if(accept)
		{
			new AsyncTask<Object, Integer, Integer>(){
				@Override
				protected void onPreExecute()
				{
					// Runs on the UI thread before the background work, so the ringing stops as
					// soon as the user taps accept.
					promtMp.stop();
				}
				@Override
				protected Integer doInBackground(Object... params) {

					ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(parentFriendUID);

					// Runs on the background thread, so overrides must not touch views.
					fireAcceptPreExtra();

					// The fixed 0 makes onPostExecute take the first branch: log, then close
					// without sending a reject.
					return 0;
				}

				@Override
				protected void onPostExecute(Integer result) {
					if(result == 0)
					{
						Log.d(TAG, descStr);
						//关闭对话框、并不发送取消呼叫事件
						dismissNotSendReject();
					}
					else
					{
						showHint(parentActivity.getString(R.string.real_time_chat_be_request_agree_faild));
						//关闭对话框、并不发送取消呼叫事件
						dismissNotSendReject();

						fireAcceptAndSendMesageButErrorExtra();
					}
				}
			}.execute();
		}
		//走到这里表示用户拒绝了
		else
		{
			dismiss();
		}
	}
	
	/**
	 * 是否正处于即时语音呼叫中。
	 * 本dialog被成功打开时本标识即为true，被用户拒绝或接听则为false。
	 */
	public static boolean isBeCalling()
	{
		// The flag is static, so it is shared by all instances: it is set in onCreate and cleared
		// in every _finish.
		return beCalling;
	}

	private static boolean beCalling = false;
	
	/**
	 * 预接听触发子类时会覆盖此方法。
	 */
	protected void fireAcceptPreExtra(){}
	/**
	 *接听触发子类时会覆盖此方法。
	 */
	protected void fireAcceptExtra(){}
	/**
	 * 接听并消息发回不成功触发子类时会覆盖此方法。
	 */
	protected void fireAcceptAndSendMesageButErrorExtra(){}
	/**
	 * 拒绝触发子类时会覆盖此方法。
	 */
	protected void fireRejectExtra(){}	
}
