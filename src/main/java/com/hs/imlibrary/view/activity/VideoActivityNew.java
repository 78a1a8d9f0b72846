/*
 * Runs one peer-to-peer voice or video call screen on top of the SDK's VideoActivity. onCreate
 * reads the peer and mode from the Intent, builds the views, checks the controller and camera,
 * then either answers or places the call; any failure ends the activity. The toggle button, the
 * observer-facing switch methods and switchModel keep the button, the surfaces and chatType in
 * step, and chatType later picks which action onDestroy closes. SDK events arrive through
 * onReceiveEvent and are passed to a Handler, so the UI is only touched on the thread that created
 * the activity. Observers and the wake lock are set in onResume and cleared in onPause.
 */
package com.hs.imlibrary.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Helper.MessageHelper;
import com.hs.imlibrary.LogicInterface.BaseEventForVideoChatObserver;
import com.hs.imlibrary.LogicInterface.IVideoActivity;
import com.hs.imlibrary.R;
import com.hs.imlibrary.service.ObserverProvider;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.vv.TimerViewWrapper;
import com.vc.opengl.GLView;

import java.text.MessageFormat;

import net.x52im.rainbowav.sdk.AccountManager;
import net.x52im.rainbowav.sdk.activity.VideoActivity;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;
import net.x52im.rainbowav.sdk.util.NetworkUtil;

/**
 * Besides the SDK callbacks, it implements IVideoActivity so outside observers can switch the
 * mode, show hints or end the call.
 */
public class VideoActivityNew extends VideoActivity implements IReceiveEventListener, IVideoActivity
{
	private static final String TAG = VideoActivityNew.class.getSimpleName();
	/**
	 * Static, so isChatting reflects any live instance: set at the start of onCreate and cleared
	 * in onDestroy, including when onCreate finishes early.
	 */
	private static boolean chatting = false;

	private Context context;

	private long toAccount = 0;
	/**
	 * Holds 1 for voice only or 2 for video once initDataFromIntent has checked it; switchModel
	 * overwrites it on every mode change.
	 */
	private int chatType = 0;
	private boolean mReceive;

	/**
	 * True between onPause and onResume; while it is set, onReceiveEvent drops SDK events instead
	 * of queuing them.
	 */
	private boolean isBack = false;
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	private BaseEventForVideoChatObserver baseEventForVideoChatObserver = new BaseEventForVideoChatObserver();

	// 视频 或  仅音 切换 按钮
	private ToggleButton video_room_videoOrOnlyVoiceSwitchBtn = null;
	private TextView mCameraSwitchImage;
	private RelativeLayout rlIconGone;
	private GLView surface_remote ;
	private TextView  video_room_exitChattingBtn = null;

	private String currentChattingUserUid = null;

	private TextView video_room_hintView = null;

	private ViewGroup video_room_voiceOnlyHintRL = null;
	private ViewGroup video_room_voiceAndVideoRL = null;

	private boolean ignorevideoOrOnlyVoiceSwitchBtnEvent =false ;

	private TextView viewTimer = null;
	/**
	 * Tracks whether the control overlay is considered shown; each tap on the remote surface flips
	 * it and the overlay's visibility together.
	 */
	private boolean isIconGone = true;
	private TimerViewWrapper timerViewWrapper = null;


	public static boolean isChatting()
	{
		return chatting;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		chatting = true;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)  // WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED 硬件加速
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


		context = getApplicationContext();

		// Layout must exist before the surfaces are initialised and before mCameraSwitchImage is
		// touched below, since the views are looked up in initialLayout.
		initDataFromIntent();
		initialLayout();
		initGLSurfaceView(R.id.surface_remote);
		initLocalSurfaceView(R.id.surface_local);

		// 存在前置和后置摄像头则显示图标
		if (Camera.getNumberOfCameras() > 1) {
			mCameraSwitchImage.setVisibility(View.VISIBLE);
		}
		// Both checks return right after finish() so no call action is started without a
		// controller and camera.
		if (myController == null) {
			Log.e(TAG, "【VV】myController is null");
			finish();
			return;
		}

		myCamera = myController.getVcCamera();
		if (myCamera == null) {
			Log.e(TAG, "【VV】Create im_video_icon failed because camera open failed.");
			finish();
			return;
		}

		int result = -1;
		if (mReceive) {
			// Answering starts audio at once; if audioStart fails the activity is finished, but
			// result is still checked below.
			result = p2pController.receiveAction(AccountManager.myAccount, toAccount, NetworkUtil.getApn(this), chatType, 0);
			if (!audioStart()) {
				Toast.makeText(this, "audioStart fail!", Toast.LENGTH_LONG).show();
				finish();
			}
		}
		else {
			// The caller switches mic and sound on; the handler turns both off again when audio
			// starts for the events it handles.
			result = p2pController.requestAction(AccountManager.myAccount, toAccount, NetworkUtil.getApn(this), chatType);
			myController.mMicphone = true;
			myController.mSound = true;

		}

		// Any non-zero code from receiveAction or requestAction is reported and ends the screen
		// before the listener is registered, so onDestroy unregisters a listener that was never
		// added.
		if (result != 0) {
			Toast.makeText(this, "request or receive fail,errorCode="+result, Toast.LENGTH_LONG).show();
			Log.e(TAG, "action fail, chatType="+chatType);
			finish();
			return;
		}

		// 注册请求事件监听
		p2pController.registryRequestEventListener(this);

		// 横向竖向的切换
		registerOrientationListener();

		Log.d(TAG, "VideoChatActivity.onCreate...");
	}

	/**
	 * Missing extras fall back to answering (receive=true), account 0 and type 0. For example an
	 * Intent without "type" gives chatType 0, which fails the check below and finishes the
	 * activity.
	 */
	protected void initDataFromIntent() {
		//  获取上个 activity 传来的额外数据
		mReceive = super.getIntent().getBooleanExtra("receive", true);
		toAccount = super.getIntent().getLongExtra("toAccount", 0);
		chatType = super.getIntent().getIntExtra("type", 0);  //  1 语音 ，2视频

		// The peer's numeric account, as a string, is the uid used for every command sent through
		// MessageHelper.
		this.currentChattingUserUid = ""+toAccount;

		Log.d(TAG, "【VV】@@@ myAccount="+AccountManager.myAccount+",toAccount="+toAccount+",mReceive="+mReceive+",chatType="+chatType);

		if(chatType != 2 && chatType != 1)
		{
			Toast.makeText(this, "无效的通话方式", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void initialLayout() {
		setContentView(R.layout.video_room);

		setTitle(MessageFormat.format(getString(R.string.video_call_title), "视频"));

		viewTimer = (TextView)findViewById(R.id.video_room_timerView);
		rlIconGone = (RelativeLayout) findViewById(R.id.rl_icon_gone);
		surface_remote = (GLView) findViewById(R.id.surface_remote);
		// The call timer starts as soon as the layout is built, not when the peer connects, and
		// runs until onDestroy stops it.
		timerViewWrapper = new TimerViewWrapper(this)
		{
			@Override
			protected void timerChanged(String formatedString)
			{
				viewTimer.setText(formatedString);
			}
		};
		timerViewWrapper.start();

		video_room_videoOrOnlyVoiceSwitchBtn = (ToggleButton)findViewById(R.id.video_room_videoOrOnlyVoiceSwitchBtn);
		video_room_exitChattingBtn = (TextView)findViewById(R.id.video_room_exitChattingBtn);

		video_room_hintView = (TextView)findViewById(R.id.video_room_hintView);

		video_room_voiceOnlyHintRL = (ViewGroup)findViewById(R.id.video_room_voiceOnlyHintRL);
		video_room_voiceAndVideoRL = (ViewGroup)findViewById(R.id.video_room_voiceAndVideoRL);

		mCameraSwitchImage = (TextView) findViewById(R.id.image_switch_camera);

		initOtherListeners();

		powerManager=(PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// Only created here; it is acquired in onResume and released in onPause, so each acquire
		// is matched by one release.
		wakeLock=this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	private void initOtherListeners()
	{
		video_room_exitChattingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitChatting();
			}
		});

		video_room_videoOrOnlyVoiceSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag swallows exactly one callback: the switch methods set it when called
				// with true and the button's state will change, setChecked then fires this
				// listener, which clears it and returns, so a remotely triggered switch is not
				// sent back as a new command.
				if(ignorevideoOrOnlyVoiceSwitchBtnEvent)
				{
					ignorevideoOrOnlyVoiceSwitchBtnEvent = false;
					return;
				}

				// Checked means voice only. The command is sent off the UI thread, and the local
				// switch then runs in onPostExecute whether or not the send returned 0, so a
				// failure only adds a toast.
				if(isChecked)
				{
					// 发指令
					new AsyncTask<Object, Integer, Integer>(){
						@Override
						protected Integer doInBackground(Object... params) {
							return MessageHelper.sendVideoAndVoice$SwitchToVoiceOnly_from$a(VideoActivityNew.this
									, currentChattingUserUid, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
						}
						@Override
						protected void onPostExecute(Integer code) {
							if(code != 0)
								ToastUitl.showLong(MessageFormat.format(getString(R.string.video_call_send_voice_instruct_failure)
										, "视频"
										, currentChattingUserUid
										, "123456"));
							// Passing false leaves the button alone, because the user has already
							// moved it.
							switchToVoiceOnly(false);
						}
					}.execute();
				}
				else
				{
					// 发指令
					new AsyncTask<Object, Integer, Integer>(){
						@Override
						protected Integer doInBackground(Object... params) {
							return MessageHelper.sendVideoAndVoice$SwitchToVoiceAndVideo_from$a(VideoActivityNew.this
									, currentChattingUserUid, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
						}
						@Override
						protected void onPostExecute(Integer code) {
							if(code != 0)
								ToastUitl.showLong(MessageFormat.format(getString(R.string.video_call_send_voice_video_instruct_failure)
										, "视频"
										, currentChattingUserUid
										, "123456"));
							switchToVoiceAndVideo(false);
						}
					}.execute();
				}
			}
		});
		// Tapping the remote video toggles the control overlay between INVISIBLE and VISIBLE.
		surface_remote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isIconGone){
					rlIconGone.setVisibility(View.INVISIBLE);
					isIconGone = false;
				}else {
					rlIconGone.setVisibility(View.VISIBLE);
					isIconGone = true;
				}

			}
		});
		mCameraSwitchImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchCamera();
			}
		});
	}

	/**
	 * 监听好友的上下线状态变化
	 * @param activity
	 * @param newUser
	 */
	public static void initToFriend(final Activity activity , final String newUser)
	{
		// Replaces the single static observer on RosterElementEntity; onPause sets it back to
		// null, and onResume calls this again with the current peer's uid.
		RosterElementEntity.setLiveStatusChangeObs(new ObserverProvider.FriendLiveStatusChangeObs()
		{
			@Override
			protected void fireOnline(String nickName, String uid)
			{
				Log.d(TAG, MessageFormat.format(activity.getString(R.string.chat_friend_on_line), nickName));
				fireExtra(true, nickName, uid);
			}
			@Override
			protected void fireOffline(String nickName, String uid)
			{
				Log.d(TAG, MessageFormat.format(activity.getString(R.string.chat_friend_off_line), nickName));
				fireExtra(false, nickName, uid);
			}
			private void fireExtra(boolean online, String nickName, String uid)
			{
				if(uid != null)
				{
					uid.equals(newUser);
				}
			}
		});
	}

	// ------------------------------------------------------------------------------------------------提供给 【观察者】 新类调用的各类方法

	public boolean isVideoAndVoiceChatting()
	{
		// The button is unchecked in video mode, so this is true while video is on.
		return !video_room_videoOrOnlyVoiceSwitchBtn.isChecked();
	}

	@Override
	public void switchToVoiceAndVideo(boolean ignorevideoOrOnlyVoiceSwitchBtnEvent)
	{
		//  触发下事件
		this.ignorevideoOrOnlyVoiceSwitchBtnEvent = ignorevideoOrOnlyVoiceSwitchBtnEvent && video_room_videoOrOnlyVoiceSwitchBtn.isChecked();

		localSurfaceView.setVisibility(View.VISIBLE);

		switchModel(true);

		showHint(getString(R.string.video_call_common_hint), false);

		video_room_voiceOnlyHintRL.setVisibility(View.GONE);
		video_room_voiceAndVideoRL.setVisibility(View.VISIBLE);

		// 触发下事件
		if(ignorevideoOrOnlyVoiceSwitchBtnEvent)
			video_room_videoOrOnlyVoiceSwitchBtn.setChecked(false);
	}

	@Override
	public void switchToVoiceOnly(boolean ignorevideoOrOnlyVoiceSwitchBtnEvent)
	{
		//  触发下事件
		this.ignorevideoOrOnlyVoiceSwitchBtnEvent = ignorevideoOrOnlyVoiceSwitchBtnEvent && !video_room_videoOrOnlyVoiceSwitchBtn.isChecked();

		localSurfaceView.setVisibility(View.GONE);

		switchModel(false);

		// The argument chooses the hint: true (the switch was asked for from outside) shows one
		// message, false (the user pressed the button) shows the other.
		showHint(getString(ignorevideoOrOnlyVoiceSwitchBtnEvent
				?R.string.video_call_voice_video_close
				:R.string.video_call_voice_running), false);

		video_room_voiceOnlyHintRL.setVisibility(View.VISIBLE);
		video_room_voiceAndVideoRL.setVisibility(View.GONE);

		// 触发下事件
		if(ignorevideoOrOnlyVoiceSwitchBtnEvent)
			video_room_videoOrOnlyVoiceSwitchBtn.setChecked(true);
	}

	/**
	 *
	 * @param toVideoChatting true表示要切换到音视频，否则只是单纯的音频
	 */
	private void switchModel(boolean toVideoChatting)
	{
		// Tells the controller to switch modes for the peer and records the new chatType, which
		// onDestroy uses to pick the closeAction type.
		if(toVideoChatting)
		{
			myController.switchVideoChat(toAccount);
			this.chatType = 2;
		}
		else
		{
			myController.switchAudioChat(toAccount);
			this.chatType = 1;
		}
	}

	@Override
	public void showHint(String hintContent, boolean reverse)
	{
		// Two-argument form used through IVideoActivity: never toasts, only updates the hint text
		// and optionally plays the end prompt.
		this.showHint(hintContent, false, reverse);
	}

	/**
	 *
	 * @param hintContent  显示内容
	 * @param shake  是否弹出 Toast 提示
	 * @param reverse 是否响铃
	 */
	public void showHint(String hintContent, boolean shake, boolean reverse)
	{
		// The hint view is updated first, then an optional toast and an optional prompt sound.
		video_room_hintView.setText(hintContent);

		if(shake) {
			ToastUitl.showLong(hintContent);
		}

		if(reverse)
		{
			// 响铃提示
			PromtHelper.playendPromt(this);
		}
	}
	/**
	 * 退出确认提示对话框.
	 */
	public void exitChatting()
	{
		// Only the positive button ends the call; the negative button has no listener, so
		// cancelling just closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.general_prompt))
				.setMessage(getResources().getString(R.string.video_call_exit_talking_confirm))
				.setPositiveButton(getResources().getString(R.string.general_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface paramDialogInterface, int paramInt) {
						exitChattingNoConfirm();
					}
				})
				.setNegativeButton(getResources().getString(R.string.general_cancel), null)
				.show();
	}

	/**
	 * 表示结束语音的退出，无须再有提示.
	 */
	public void exitChattingNoConfirm()
	{
		// The end command is sent synchronously on the calling thread. finish() runs whether or
		// not the send succeeded, and also after an exception, whose message is shown.
		try {
			int code = MessageHelper.sendVideoAndVoice$EndChatting_from$a(VideoActivityNew.this
					, currentChattingUserUid, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());

			// A zero code counts as sent: the user is told and the end prompt plays; otherwise a
			// failure toast names the peer uid.
			if(code == 0)
			{
				ToastUitl.showLong(MessageFormat.format(getString(R.string.video_call_send_exit_instruct)
						, "视频"));
				PromtHelper.playendPromt(this);
			}
			else
				ToastUitl.showLong(MessageFormat.format(getString(R.string.video_call_send_exit_instruct_failure)
						, "视频"
						, currentChattingUserUid
						, "123456"));

			finish();
		} catch (Exception e) {
			ToastUitl.showLong(e.getMessage());
			finish();
		}
	}

	// ----------------------------------------------------------------------------------------------------

	@Override
	public void onBackPressed()
	{
		// Back goes through the same confirmation dialog as the exit button, so it never closes
		// the screen straight away.
		exitChatting();
	}

	@Override
	protected void onResume()
	{
		this.isBack = false;

		// resume 的时候开启监听
		startOrientationListener();

		super.onResume();

		// Registered on each resume and set to null again in onPause, so outside events reach this
		// activity only while it is in the foreground.
		ChatClientManager.getInstance().getBaseEventListener().setBaseEventForVideoChatObserver(baseEventForVideoChatObserver);

		ChatClientManager.getInstance().setCurrentVideoChattingActivity(this);
		initToFriend(this , this.currentChattingUserUid);

		// 点亮屏幕
		wakeLock.acquire();

	}

	@Override
	protected void onPause() {
		this.isBack = true;
		super.onPause();

		// Undoes the registrations from onResume and also clears the scene-command observer.
		ChatClientManager.getInstance().getBaseEventListener().setBaseEventForVideoChatObserver(null);

		ChatClientManager.getInstance().setCurrentVideoChattingActivity(null);
		ChatClientManager.getInstance().getTransDataListener().setScenseCmdObserver(null);
		RosterElementEntity.setLiveStatusChangeObs(null);


		//释放锁
		wakeLock.release();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "VideoChatActivity.onDestroy begin");

		// The closeAction type follows the last mode chosen by switchModel; any other chatType
		// closes nothing.
		if (p2pController != null) {

			p2pController.unRegistryRequestEventListener(this);

			if (chatType == 2)
			{
				p2pController.closeAction(AccountManager.myAccount, toAccount, 2);
			} else if (chatType == 1)
			{
				p2pController.closeAction(AccountManager.myAccount, toAccount, 1);
			}
		}

		// The SDK-side release runs after the action is closed, and the static flag is cleared
		// after that.
		release();

		chatting = false;
		//   关闭 计时器
		timerViewWrapper.stop();
		super.onDestroy();
		Log.d(TAG, "VideoChatActivity.onDestroy end");
	}

	@Override
	public void onReceiveEvent(int event, long fromAccount, byte[] detail)
	{
		// Events arriving while paused are dropped, not queued for later.
		if (!isBack)
		{
			Message msg = new Message();
			msg.what = event;
			Bundle data = new Bundle();
			data.putLong("fromAccount", fromAccount);
			data.putByteArray("detail", detail);
			msg.setData(data);
			// The account and raw detail bytes travel in the Bundle; handleMessage reads back only
			// the account.
			handler.sendMessage(msg);
		}

	}

	// 在主线程中处理音视频 SDK 回调的事件
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "handler.handleMessage|current thread="+Thread.currentThread());

			// Falls back to 0 if the Bundle has no account.
			long fromAccount = msg.getData().getLong("fromAccount", 0);

			// Events -2, 10 and 11 end the screen, 7 and 8 start audio, and the rest only log;
			// unlisted event codes are ignored.
			switch (msg.what) {
				case -2:
				{
					Log.d(TAG, "【VV】与对方连接建立失败，通话结束...");
					finish();
				}break;

				case 18:
				{
					Log.d(TAG, fromAccount+"关闭了语音通话！");
					break;
				}

				// Same as event 8 but guarded against a null controller; after audioStart, mic and
				// sound flags are turned off.
				case 7: {
					if (myController == null) {
						Log.e(TAG, "》myController为Null？？");
						break;
					}
					audioStart();
					myController.mMicphone = false;
					myController.mSound = false;
					break;
				}

				case 8: {
					audioStart();
					myController.mMicphone = false;
					myController.mSound = false;
					break;
				}

				// Either rejection closes the activity, and onDestroy then closes the action using
				// the current chatType.
				case 10:
				{
					Log.d(TAG, fromAccount + "拒绝了视频请求！");
					finish();
					break;
				}
				case 11:
				{
					Log.d(TAG, fromAccount + "拒绝了语音请求！");
					finish();
					break;
				}

				case 29:
					Log.d(TAG, fromAccount+"已切换到语音通话！");
					break;
				case 30:
					Log.d(TAG, fromAccount+"已切换到视频通话！");
					break;

				// 视频的
				case 13:
					Log.d(TAG, fromAccount+"暂停了视频！");
					break;
				case 14:
					Log.d(TAG, fromAccount+"已继续视频！");
					break;
				case 15:
					Log.d(TAG, fromAccount+"关闭了视频通话！");
					break;
			}
		}
	};


	public void switchCamera() {
		// run() is called directly, so the camera switch happens synchronously on the caller's
		// thread, here the UI thread from the click listener.
		new SwitchCameraRunnable(R.id.surface_local).run();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
