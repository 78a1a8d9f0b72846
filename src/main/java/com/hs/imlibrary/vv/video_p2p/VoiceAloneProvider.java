/*
 * Holds the audio setup shared by real-time calls. init gets the AudioManager and VcController and
 * registers a headset-plug receiver; audioStart opens and starts audio; release undoes init.
 * Subclasses must call init before audioStart, because myController is set only there.
 */
package com.hs.imlibrary.vv.video_p2p;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.vc.core.VcController;

/**
 * [还需要使用音视频p2p的功能，直接继承自本类]
 * 此类封装了视频和纯语音都需要的实时通话的基本逻辑。
 */
public class VoiceAloneProvider
{
	private static final String TAG = VoiceAloneProvider.class.getSimpleName();

	/** 音频管理者 */
	protected AudioManager mAudioManager = null;

	protected Activity parentActivity = null;
	protected VcController myController;

	private BroadcastsHandler mBoardcaseHandler = null;

	public VoiceAloneProvider(Activity _ctx)
	{
		this.parentActivity = _ctx;
	}

	/**
	 * Each call registers a new receiver object, so release must run once per init to unregister
	 * it.
	 */
	protected void init()
	{
		mAudioManager = (AudioManager)parentActivity.getSystemService(Context.AUDIO_SERVICE);
		myController = VVP2PProvider.getInstance(parentActivity).getVcController();
		myController.init(parentActivity.getApplicationContext());

		mBoardcaseHandler = new BroadcastsHandler();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		parentActivity.registerReceiver(mBoardcaseHandler, filter);
	}
	protected void release()
	{
		Log.i(TAG, "RealTimeVoiceProvider.release begin...");

		if (mBoardcaseHandler != null) {
			parentActivity.unregisterReceiver(mBoardcaseHandler);
			mBoardcaseHandler = null;
		}
		if(myController != null)
			myController.uninit();
		if(mAudioManager != null) {
			// Once the call ends, the speakerphone is left on, the same as the unplugged-headset
			// state.
			mAudioManager.setSpeakerphoneOn(true);
			mAudioManager = null;
		}

		Log.i(TAG, "RealTimeVoiceProvider.release end...");
	}
	/**
	 * 初始化并打开声卡，成功后开始音频。
	 */
	protected boolean audioStart()
	{
		boolean result = false;
		if (myController != null)
		{
			// startAudio runs only after initAudio returns true; otherwise, or with a null
			// controller, false is returned.
			result = myController.initAudio(parentActivity.getApplicationContext(), 0);
			if (result == true)
			{ // 如果成功打开声卡状态
				myController.startAudio();
			}
		}
		else
		{
			Log.e(TAG, "audioStart fail,myController is null");
		}
		return result;
	}
	// 接受广播信号处理入口
	private class BroadcastsHandler extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG))
			{
				// For ACTION_HEADSET_PLUG, state 1 means plugged in; any other value, including a
				// missing extra (defaulting to 0), turns the speakerphone on.
				int state = intent.getIntExtra("state", 0);
				if (state == 1)
				{
					Log.d(TAG, "broadcasts speakerphone off");
					mAudioManager.setSpeakerphoneOn(false);
				}
				else
				{
					Log.d(TAG, "broadcasts speakerphone on");
					mAudioManager.setSpeakerphoneOn(true);
				}
			}
		}
	}
}
