/*
 * Runs a voice-only call inside an existing chat screen. start() sets up audio through the base
 * class and sends a receive or request action to the P2P controller. On success it shows the call
 * bar, starts the timer and registers this object for login and peer events. Peer events arrive in
 * onReceiveEvent, are packed into Messages and are handled by the Handler, which starts audio,
 * shows the bar or ends the call. stop (which asks for confirmation) and stopNoConfirm both end in
 * stopImpl, which reverses start's registrations and releases audio. The talking flag is static,
 * so all instances share it.
 */
package com.hs.imlibrary.vv.video_p2p;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.vv.IRealTimeVoiceWrapper;
import com.hs.imlibrary.vv.TimerViewWrapper;
import com.vc.core.P2PController;

import java.text.MessageFormat;

import net.x52im.rainbowav.sdk.AccountManager;
import net.x52im.rainbowav.sdk.iface.ILoginEventListener;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;
import net.x52im.rainbowav.sdk.util.NetworkUtil;

/**
 * 此类封装了消息列表界面打电话和接听电话所必须用到的<b>纯语音模式</b>相关业务，主要包括：
 *
 * @see <ol>
 * <li> 初始化基本的UI显示、如状态、时间显示条、挂断按钮等；</li>
 * <li> 语音通话、结束、接电话、对方挂断电话等逻辑</li>
 * </ol>
 */
public class RealTimeVoiceWrapper extends VoiceAloneProvider implements IReceiveEventListener, IRealTimeVoiceWrapper
{
	private static final String TAG = RealTimeVoiceWrapper.class.getSimpleName();

	/**
	 * Passed as the chat type to requestAction, receiveAction and closeAction; nothing in this
	 * class changes it, so every action uses 1.
	 */
	private int chatType = 1;
	/** 当前的基本通话状态（打电话中==true、未通话==false） */
	private static boolean talking = false;
	/** 表示当前对方（或自己）是否为对方的被叫方（==true表示为被叫）*/
	private boolean mReceive;
	/** 对方的ID */
	private long toAccount;

	/**
	 * These views are looked up in the parent activity's layout by initViews, so that layout must
	 * contain these ids before any call or UI method here is used.
	 */
	private TextView viewTimer = null;
	private ViewGroup layoutOfRealTimeVoiceOpr = null;
	private Button btnEndRealTimeVoice = null;
	/**
	 * Its timerChanged override writes each new time string into viewTimer; start() starts it and
	 * stopImpl stops it.
	 */
	private TimerViewWrapper timerViewWrapper = null;
	/** 登录回调事件监听r */
	private LoginEventImpl loginEventImpl = null;
	/** 与异步线程通信 的handler */
	private Handler handler = new Handler()
	{
		// A Handler built with no arguments binds to the Looper of the thread that constructs this
		// wrapper, so SDK events posted from onReceiveEvent are handled on that thread and may
		// touch views there.
		@Override
		public void handleMessage(Message msg)
		{
			Log.d(TAG, "handler.handleMessage|current thread="+Thread.currentThread());

			// A missing key yields 0, as for message 50 posted by start(), which carries no data
			// bundle.
			long fromAccount = msg.getData().getLong("fromAccount", 0);

			switch (msg.what)
			{
				// 下面几种case都是p2p的广播：/////////////////////// BEGIN
				case 8: // 对方接受了请求
				{
					// The calling side set mMicphone and mSound to true in start(); this branch
					// starts its audio and sets both back to false, while the answering side
					// already started audio in start().
					audioStart();
					myController.mMicphone = false;
					myController.mSound = false;
					Log.d(TAG, "DEBUG\uff1a"+fromAccount+"\u63a5\u53d7\u4e86\u8bf7\u6c42\uff0c\u8bed\u97f3\u901a\u8bdd\u4e2d...");
					break;
				}
				case 18: // 对方挂断
				{
					// The sender id is turned into a string for the roster lookup; if no friend is
					// found, the name part of the toast is left empty.
					RosterElementEntity friend = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(fromAccount+"");
					ToastUitl.showLong(MessageFormat.format(parentActivity.getString(R.string.real_time_chat_has_been_end),( friend!=null ? (friend.getNickname() + " ") : "")));
					// Passes false, so no closeAction is sent back in reply to this message.
					stopImpl(false);
					break;
				}
				case 20: // p2p模式已建立
				{
					Log.d(TAG, "Promt: P2P is ok, enjoy it.");
					break;
				}
				case -2: // p2p连接失败
				{
					Log.d(TAG, "DEBUG: \u4e0e\u5bf9\u65b9p2p\u8fde\u63a5\u5931\u8d25!");
					break;
				}
				case 29: // 已切换通话类型
				{
					Log.d(TAG, fromAccount+"\u5df2\u5207\u6362\u5230\u8bed\u97f3\u901a\u8bdd\uff01");
					break;
				}
				// 上面几种case都是p2p的广播：/////////////////////// END

				case 50: // 处理显示语音UI...
				{
					// start() posts this only after its action returned 0, so the bar appears only
					// for a call that began.
					layoutOfRealTimeVoiceOpr.setVisibility(View.VISIBLE);  //显示“...正在语音通话中 [结束]...”

					break;
				}
				default: break;
			}
		}
	};

	/**
	 * Construction only looks up views and wires the end button; audio and P2P resources are set
	 * up later by start().
	 */
	public RealTimeVoiceWrapper(Activity _ctx)
	{
		super(_ctx);

		this.loginEventImpl = new LoginEventImpl();

		// 初始化各UI组件
		initViews();

		// 初始化各UI事件
		initListeners();
	}

	private void initViews()
	{
		this.viewTimer = (TextView)parentActivity.findViewById(R.id.chatting_list_view_realtime_voice_timerView);
		this.layoutOfRealTimeVoiceOpr = (ViewGroup)parentActivity.findViewById(R.id.chatting_list_view_realtime_voice_opr_sublayout);
		this.btnEndRealTimeVoice = (Button)parentActivity.findViewById(R.id.chatting_list_view_realtime_voice_endBtn);
		this.timerViewWrapper = new TimerViewWrapper(parentActivity)
		{
			protected void timerChanged(String newTimerString)
			{
				viewTimer.setText(newTimerString);
			}
		};
	}
	private void initListeners()
	{
		this.btnEndRealTimeVoice.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Ending from the button goes through the confirmation dialog and, if confirmed,
				// sends closeAction to the peer.
				stop(true);
			}
		});
	}

	/**
	 * 开始语音对讲。
	 *
	 * @param receive 参数标识呼叫方向，为true代表当前为被呼叫方，否则为主动呼叫方
	 * @param accountStr 对方的账号值
	 * @param p2pType
	 */
	public void start(boolean receive, final String accountStr, int p2pType)
	{
		// toAccount is kept for closeAction in stopImpl; parseLong throws NumberFormatException on
		// a non-numeric account before init() runs.
		this.mReceive = receive;
		this.toAccount = Long.parseLong(accountStr);

		// ------------------------------------ parent对象状态变化
		init();
		// Both actions return 0 on success; any other value is logged as an error code and aborts
		// the start.
		int result = 0;
		if(receive)
		{
			// The answering side starts audio at once; if audioStart fails, only a toast is shown,
			// and the call still goes on when result is 0.
			result = VVP2PProvider.getInstance(parentActivity).getP2PController().receiveAction(AccountManager.myAccount, this.toAccount, NetworkUtil.getApn(parentActivity), chatType, 0);
			if(audioStart()==false)
				Toast.makeText(parentActivity, "audioStart fail!", Toast.LENGTH_LONG).show();
		}
		else
		{
			// The calling side only sends the request here; its audio is started later by the
			// handler when the matching event arrives.
			result = VVP2PProvider.getInstance(parentActivity).getP2PController().requestAction(AccountManager.myAccount, this.toAccount, NetworkUtil.getApn(parentActivity), chatType);
			myController.mMicphone = true;
			myController.mSound = true;
		}
		// 接收或发起请求失败
		 if(result != 0)
		 {
			Log.e(TAG, "Request or receive fail,errorCode="+result);
			Log.e(TAG, "action fail, chatType="+chatType);
            // This is the base-class release, which unregisters the headset receiver and uninits
            // the controller that init() set up; talking is still false and no listeners were
            // attached yet.
            release();
            return ;
		 }
		// 通话开始了
		talking = true;
		// 处理显示语音UI...
		Message message = new Message();
		// Going through the handler means the bar is shown by the same message path used for peer
		// events.
		message.what = 50;
		handler.sendMessage(message);
		this.timerViewWrapper.start();     //重设timer
		// Both listeners are attached only after a successful action; stopImpl undoes both.
		P2PController.getInstance().setLoginEventListener(this.loginEventImpl);
		// getP2PController() returns the same P2PController singleton as the line above, so both
		// listeners sit on one controller.
		VVP2PProvider.getInstance(parentActivity).getP2PController().registryRequestEventListener(this); // 始终保持 为“当前”主被叫方的 回调监控(所以进入新的聊天界面时需要检查旧的是否停掉啦)
	}

	/**
	 * 结束语音对讲。本方法内部会弹出对话框以询问用户是否真需要退出。
	 *
	 * @param needSendCloseAction 是否发送关闭通话的通信协议给对方
	 * @see #stopNoConfirm(boolean)
	 */
	public void stop(boolean needSendCloseAction)
	{
		// When no call is active, nothing happens and no dialog is shown.
		if(isTalking())
		{
			// 询问是否真的退出语音通话
			new AlertDialog.Builder(parentActivity)
					.setTitle(parentActivity.getString(R.string.general_prompt))
					.setMessage(parentActivity.getString(R.string.real_time_chat_end_chatting))
					.setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// 上面alert对话框中的“[是]”按钮被按下后调用此方法，真正结束语音通话
							stopNoConfirm(needSendCloseAction);
						}
					})
					.setNegativeButton(parentActivity.getString(R.string.general_no), null)
					.show();
		}
	}
	/**
	 * 真正结束语音对讲。本方法的调用者应确保要结束语音通话哦。
	 *
	 * @param needSendCloseAction 是否发送关闭通话的通信协议给对方
	 * @see #stop(boolean)
	 */
	public void stopNoConfirm(boolean needSendCloseAction)
	{
		// The isTalking check makes a second call after the call has ended do nothing.
		if(isTalking())
			stopImpl(needSendCloseAction);
	}
	/**
	 * 此方法用于《chat时你结束语音通话时会被调用》和《chat时对方先结束语音通话，通知到你后自己也被调用》2处的最终逻辑实现处哦！
	 *
	 * @param needSendCloseAction
	 */
	private void stopImpl(boolean needSendCloseAction)
	{
		// Order: hide UI, give the login listener back to the provider, notify the peer if asked,
		// unregister, release audio, clear state, stop the timer.
		Log.d(TAG, "RealTimeVoiceWrapper.stop begin");

		// 隐藏“...正在进行语音通话...”界面
		layoutOfRealTimeVoiceOpr.setVisibility(View.GONE);

		// Undoes start's setLoginEventListener, so login events go back to the provider's
		// LoginWrapper.
		VVP2PProvider.getInstance(parentActivity).restoreLoginListener();
		if(needSendCloseAction)
			VVP2PProvider.getInstance(parentActivity).getP2PController().closeAction(AccountManager.myAccount, this.toAccount, chatType);
		if(VVP2PProvider.getInstance(parentActivity).getP2PController() != null)
			VVP2PProvider.getInstance(parentActivity).getP2PController().unRegistryRequestEventListener(this);
		// Calls the base-class release, which unregisters the headset receiver, uninits the
		// VcController and turns the speakerphone back on.
		super.release();
		// --------------------------------------------
		RealTimeVoiceWrapper.talking = false;
		this.timerViewWrapper.stop();

		Log.d(TAG, "RealTimeVoiceWrapper.stop end");
	}

	/**
	 * 返回当前是否正在通话中！
	 *
	 * @return 正在通话中则返回true，否则返回false
	 */
	public boolean isTalking()
	{
		// Delegates to the static flag, so every instance reports the same state.
		return isTalkingImpl();
	}
	/**
	 * 同{@link #isTalking()}
	 *
	 * @return
	 */
	public static boolean isTalkingImpl()
	{
		return talking;
	}
	/**
	 * 返回“xxx...正在语音通话中 [结束]”层。
	 *
	 * @return
	 */
	public ViewGroup getLayoutOfRealTimeVoiceOpr()
	{
		return layoutOfRealTimeVoiceOpr;
	}

	//--------------------------------------------------------------- p2p相关logic begin
	private class LoginEventImpl implements ILoginEventListener
	{

		/**
		 * <b>[V$V]第1步登录[步骤 1#]</b>，登陆成功！
		 */
		@Override
		public void onLoginSucc(long userId, byte[] loginInfo)
		{
			Log.i(TAG, "\u3010VV1_for_RealtimeVoice\u3011\u4e0a\u62a5\u670d\u52a1\u5668\u6210\u529f\uff08\u540e\u53f0\u767b\u9646\u91cd\u8bd5\uff09.");
			// While a call holds login events, this listener records the user id as the current
			// account, just as the provider's listener does.
			AccountManager.myAccount=userId;

            if(talking)
		    {
		    	NetworkUtil.isNetSupport(parentActivity);
			}
		}

		/**
		 * <b>[V$V]第1步登录[步骤 2#]</b>，登陆失败！
		 */
		@Override
		public void onLoginFail(long userId, byte[] loginInfo)
		{
			Log.e(TAG, "\u3010VV1_for_RealtimeVoice\u3011\u4e0a\u62a5\u670d\u52a1\u5668\u5931\u8d25\uff08\u540e\u53f0\u767b\u9646\u91cd\u8bd5\uff09!");
		}

	}
	//--------------------------------------------------------------- p2p相关logic end

	@Override
	public void onReceiveEvent(int msgType, long fromUserId, byte[] userData)
	{
		// Copies the SDK event into a Message so that handleMessage does the work on the handler's
		// thread; the sender id goes under fromAccount and the raw payload under detail.
		Message message = new Message();
		message.what = msgType;
		Bundle data = new Bundle();
		data.putLong("fromAccount", fromUserId);
		data.putByteArray("detail", userData);
		message.setData(data);
		handler.sendMessage(message);
	}
}
