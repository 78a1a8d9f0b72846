/*
 * Moves receive events from the audio/video SDK onto a Handler bound to the thread that builds the
 * listener. Events that arrive while the back flag is set are dropped. The handler only logs:
 * types 20 and -2 write debug lines, and every other type does nothing.
 */
package com.hs.imlibrary.Listener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

public class NewVVReceiveEventListener implements IReceiveEventListener{
	
	private String TAG = NewVVReceiveEventListener.class.getSimpleName();
	
	private boolean isBack = false;
	
	private Activity activity = null;
	private Handler handler = null;

	public NewVVReceiveEventListener(Activity activity)
	{
		this.activity = activity;
		
		// The no-argument Handler binds to the constructing thread's Looper, so the listener must
		// be built on a thread that has one, such as the main thread.
		this.handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				data.getLong("fromAccount", 0);
				switch(msg.what)
				{
					// p2p连接成功
					case 20:
					{
						Log.d(TAG, "DEBUG: 与对方p2p连接成功!");
					}
					break;
					// p2p连接失败
					case -2:
					{
						Log.d(TAG, "DEBUG: 与对方p2p连接失败!");
					}
					break;
				}
			}
		};
	}

	@Override
	public void onReceiveEvent(int type, long fromAccount, byte[] detail) {
		// While setBack(true) is in effect, events are discarded rather than queued, so they are
		// never replayed afterwards.
		if(!isBack)
		{
			Message msg = new Message();
			msg.what = type;
			Bundle data = new Bundle();
			data.putLong("fromAccount", fromAccount);
			data.putByteArray("detail", detail);
			msg.setData(data);
	
			handler.sendMessage(msg);
		}		
	}

	public void setBack(boolean isBack) {
		this.isBack = isBack;
	}
}
