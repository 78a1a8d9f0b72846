/*
 * Groups java.util.Observer callbacks that react to incoming voice-call, video-call and
 * friend-status events by showing UI on the Activity each was built with. Call observers expect
 * the event data to be the caller's uid as a String. The voice observer drops the request with a
 * toast or an info dialog when a call is already ringing or running; otherwise it shows an
 * incoming-call dialog whose accept hooks drive the voice wrapper and the operation layout. The
 * video observer checks for an ongoing voice call, then an ongoing video chat, before routing the
 * call. The status observer turns a String[] into online or offline hooks.
 */
package com.hs.imlibrary.service;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.view.activity.VideoActivityNew;
import com.hs.imlibrary.vv.IRealTimeVoiceWrapper;
import com.hs.imlibrary.vv.video_p2p.RealTimeVoiceWrapper;
import com.hs.imlibrary.vv.video_p2p.VoiceCallComeDialog;

import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

public class ObserverProvider {
	
	/**
	 * Handles a voice-chat request by opening the chat screen straight away for the remote uid,
	 * stamped with the current time.
	 */
	public static class RealTimeVoiceChatRequestForNotIntChatUIObserver implements Observer
	{    
	 	private Activity activity = null;
	 	
	 	public RealTimeVoiceChatRequestForNotIntChatUIObserver(Activity activity)
	 	{
	 		this.activity = activity;
	 	}
	    
	    @Override
	    public void update(Observable observable, Object data) 
	    { 
	    	String remoteUserUid = (String)data;
			// With no Activity the request is silently dropped.
			if(activity != null)
				activity.startActivity(IntentFactory.createChatIntent_2(activity, remoteUserUid, true, System.currentTimeMillis(),
						null,null,"",0,""));
	    }	    
	}
	
	/** 用户收到好友语音通话请求的全局监听观察者 */
	public static class RealTimeVoiceChatRequestObserver implements Observer
	{    
		private final static String TAG = RealTimeVoiceChatRequestObserver.class.getSimpleName();
	 	private Activity activity = null;
	 	/**
	 	 * When null, the in-call check below is skipped and the request goes straight to the
	 	 * incoming-call dialog.
	 	 */
	 	private IRealTimeVoiceWrapper realTimeVoiceWrapper = null;
	 	private ViewGroup layoutOfRealTimeVoiceOpr = null;
	 	
	 	public RealTimeVoiceChatRequestObserver(Activity activity, ViewGroup layoutOfRealTimeVoiceOpr , IRealTimeVoiceWrapper realTimeVoiceWrapper)
	 	{
	 		this.activity = activity;
	 		this.layoutOfRealTimeVoiceOpr = layoutOfRealTimeVoiceOpr;
	 		this.realTimeVoiceWrapper = realTimeVoiceWrapper;;
	 	}
	 	
	    @Override
	    public void update(Observable observable, Object data) 
	    { 
	    	// Without an Activity no toast or dialog can be built, so the request is dropped.
	    	if(this.activity == null)
	    		return;
	    	
	    	//** 当前正在被呼叫中，提示后直接忽略 */
	    	if(VoiceCallComeDialog.isBeCalling())
	    	{
	    		ToastUitl.showLong(activity.getString(R.string.real_time_chat_be_request_from_notification_duplicate_be_calling));
	    		return;
	    	}
	    	
	    	String A_UID = (String)data;
			// An ongoing voice chat only produces an info dialog naming the new caller; the new
			// request is not queued.
			if(realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking())
			{
				new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.general_prompt))
				.setMessage(MessageFormat.format(activity.getString(R.string.real_time_chat_request_at_real_time_voice_chating)
						, A_UID))
				.setPositiveButton(activity.getString(R.string.general_got_it), null)
				.show();
			}
			else
			{
				// Integer.parseInt throws NumberFormatException for a non-numeric uid, which ends
				// update before any dialog is built.
				System.out.println(">>>>Integer.parseInt(A_UID)="+Integer.parseInt(A_UID));
				Log.i(TAG, "！接收到的视频请求用户的UID是："+A_UID+",user_id="+A_UID);
					
				{
					// Accepting first starts the voice wrapper for A_UID in the pre-accept hook,
					// then makes the operation layout visible. If the accept message fails to
					// send, the wrapper is stopped without confirmation and the layout hidden
					// again, undoing both steps.
					VoiceCallComeDialog dialog = new VoiceCallComeDialog(activity, A_UID){
						@Override
						protected void fireRejectExtra() {
							super.fireRejectExtra();
						}
						@Override
						protected void fireAcceptPreExtra() {
							super.fireAcceptPreExtra();
							realTimeVoiceWrapper.start(false, A_UID, -1);
						}
						@Override
						protected void fireAcceptExtra() {
							super.fireAcceptExtra();
							layoutOfRealTimeVoiceOpr.setVisibility(View.VISIBLE);
						}
						@Override
						protected void fireAcceptAndSendMesageButErrorExtra() {
							super.fireAcceptAndSendMesageButErrorExtra();
							realTimeVoiceWrapper.stopNoConfirm(false);
							layoutOfRealTimeVoiceOpr.setVisibility(View.GONE);
						}
					};
					dialog.show();
				}
			}
	    }	    
	}
	
	/** 用户收到好友视频请求的全局监听观察者 */
	public static class ViodeoChatRequestObserver implements Observer
	{    
		private final static String TAG = ViodeoChatRequestObserver.class.getSimpleName();
	 	private Activity activity = null;
	 	
	 	public ViodeoChatRequestObserver(Activity activity)
	 	{
	 		this.activity = activity;
	 	}
	 	
	    @Override
	    public void update(Observable observable, Object data) 
	    { 
	    	String A_UID = (String)data;
			// As in the voice observer, a non-numeric uid throws here and the request goes no
			// further.
			System.out.println(">>>>Integer.parseInt(A_UID)="+Integer.parseInt(A_UID));
			// An ongoing voice call is checked before an ongoing video chat; either case shows an
			// info dialog and drops the request.
			if(RealTimeVoiceWrapper.isTalkingImpl())
			{
				new AlertDialog.Builder(activity)
								.setTitle(activity.getString(R.string.general_prompt))
								.setMessage(MessageFormat.format(activity.getString(R.string.video_chat_request_at_real_time_chating)
																, A_UID))
								.setPositiveButton(activity.getString(R.string.general_got_it), null)
								.show();
			}
			else if(VideoActivityNew.isChatting())
			{
				new AlertDialog.Builder(activity)
								.setTitle(activity.getString(R.string.general_prompt))
								.setMessage(MessageFormat.format(activity.getString(R.string.video_chat_request_at_video_chating)
																, A_UID))
								.setPositiveButton(activity.getString(R.string.general_got_it), null)
								.show();
			}
			else
			{
				{
					Log.i(TAG, "！接收到的视频请求用户的UID是："+A_UID+",user_id="+A_UID);
			
					// A video-call listener registered on ChatClientManager gets the first chance;
					// a return of true means it handled the call. With no listener, or a false
					// return, the built-in incoming-call screen is started.
					if(ChatClientManager.getInstance().getVideoCallListener() == null
							|| !ChatClientManager.getInstance().getVideoCallListener().onVideoCallInto(activity, A_UID))
					{
						activity.startActivity(IntentFactory.createVideoCallComeIntent(activity, A_UID));
					}
				}
			}
	    }	    
	}
	
	/**
	 * Subclasses override the two hooks to react to a friend going online or offline.
	 */
	public static class FriendLiveStatusChangeObs implements Observer
	{
		@Override
		public void update(Observable o, Object arg) 
		{
			if(arg != null)
			{
				// Index 0 holds the uid, 1 the status and 2 the image. Status "1" calls
				// fireOnline, "0" calls fireOffline, and any other value is ignored; an array
				// shorter than three throws ArrayIndexOutOfBoundsException.
				String[] infos = (String[])arg;
				//** 上线了 */
				if("1".equals(infos[1]))
				{
					fireOnline(infos[0], infos[2]);
				}
				//** 下线了 */
				else if("0".equals(infos[1]))
				{
					fireOffline(infos[0], infos[2]);
				}
			}
		}
		
		/**
		 * Empty by default, so a plain instance ignores status changes.
		 */
		protected void fireOnline(String userUid,String userImg)
		{
			
		}
		
		protected void fireOffline(String userUid,String userImg)
		{
			
		}
	}
}
