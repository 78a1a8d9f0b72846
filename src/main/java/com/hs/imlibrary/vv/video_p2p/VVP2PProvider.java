/*
 * Keeps one process-wide wrapper around the P2P and Vc controller singletons. getInstance stores
 * the application context and builds the instance once. Its init starts the network layer,
 * registers the chat client's transfer-data listener and creates a LoginWrapper that takes login
 * events. login and release drive login and logout through that wrapper, and restoreLoginListener
 * hands login events back to it after a voice call has held them. Static helpers open the
 * audio/video screen for an incoming or outgoing call.
 */
package com.hs.imlibrary.vv.video_p2p;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.vc.core.P2PController;
import com.vc.core.VcController;

import net.x52im.rainbowav.sdk.AccountManager;
import net.x52im.rainbowav.sdk.iface.ILoginEventListener;
import net.x52im.rainbowav.sdk.util.DeviceUtil;
import net.x52im.rainbowav.sdk.util.NetworkUtil;

/**
 * [IM 音视频 p2p] wrapper provider底层音视频功能的类，也可理解为封装器 。
 */
public class VVP2PProvider {
	private static final String TAG = "[V$V$P2P]"+VVP2PProvider.class.getSimpleName();

	/**
	 * Overwritten with the application context on each getInstance call, so LoginWrapper's network
	 * check uses the latest one and no activity is held here.
	 */
	private static Context parentContext = null;


	/** 全局只能存在一个此对象,因为它的主要作用其实是一个登陆功能和login的生命周期管理功能(对于普通APP进程，登陆一次就足够了)(不然需要 防止出现多次登陆导致的账号被顶及相关的网络通信uri等问题) */
	private static VVP2PProvider instance = null;
	//--------------------------------------------------------------- 组件定义
	private LoginWrapper loginWrapper = null;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private VVP2PProvider() {
		init();
	}
	
	/**
	 * The first call creates the instance and runs init; later calls only refresh parentContext.
	 */
	public static VVP2PProvider getInstance(Context _parentContext) {
		VVP2PProvider.parentContext = _parentContext.getApplicationContext();
		if(instance == null) instance = new VVP2PProvider();
		return instance;
	}
	
	public void init() {
		// Exceptions from init are caught and ignored, so init returns normally even when network
		// setup throws.
		try
        {
            P2PController.getInstance().initNet(VVP2PProvider.parentContext);
            P2PController.getInstance().registryRequestEventListener(ChatClientManager.getInstance().getTransDataListener());
            // The LoginWrapper constructor installs itself as login listener.
            // RealTimeVoiceWrapper.start replaces it, and stopImpl puts it back.
            if(loginWrapper == null) loginWrapper = new LoginWrapper();
        } catch (Exception e)
        {
        }
	}
	
	/**
	 * The login result arrives later through onLoginSucc or onLoginFail of whichever listener is
	 * installed at that time.
	 */
	public void login(String account) {
		this.loginWrapper.performLogin(account);
	}

	/** Hands login events back to this provider, after a voice call has taken them. */
	void restoreLoginListener() {
		// Called from RealTimeVoiceWrapper.stopImpl when a call ends.
		P2PController.getInstance().setLoginEventListener(loginWrapper);
	}

	/**
	 * Reverses init: unregisters the transfer-data listener, logs out (which resets myAccount to
	 * 0), then uninits the controller.
	 */
	public void release() {
        P2PController.getInstance().unRegistryRequestEventListener(ChatClientManager.getInstance().getTransDataListener());

		loginWrapper.performLogout();
		
		P2PController.getInstance().uinit();
	}
	
	/**
	 * 返回音视频SDK的基础功能控制对象。
	 * <p>
	 * 本对象可进行引击初始化工作、p2p通话协议监听绑定与通信相关等的功能。
	 */
	public P2PController getP2PController() {
		// Always the same singleton, whichever provider instance is used.
		return P2PController.getInstance();
	}

	/**
	 * 返回音视频SDK的高级功能控制对象。
	 * <p>
	 * 本对象可进行音视频发送、控制、停止等底层到原始通信处理等的功能。
	 */
	public VcController getVcController() {
		return VcController.getInstance();
	}

    /** 如果过对方的呼叫，跳转到音视频互动界面 */
    public static void acceptRequest(Activity activity, int type, long toAccount, String name)
    {
        // Unlike startAVChat, this path makes no device or network check.
        activity.startActivity(IntentFactory.acceptRequest(activity, type, toAccount, name));
    }
    /** 主动呼叫对方：跳转到音视频互动界面 */
    public static void startAVChat(Activity activity, int type, long toAccount, String name)
    {
    	// Only a result of 0 can lead to a call; 1, 2 and any other value just log a warning and
    	// return.
    	int deviceVideoSupport = DeviceUtil.getDeviceVideoSupport();
    	if(deviceVideoSupport == 0) // 设备支持视频通话
    	{
    		if(NetworkUtil.isNetSupport(activity))
			{
				// A registered video call listener gets the first chance; if it returns true, the
				// default screen is not opened. Otherwise, or when there is no listener, the
				// default intent is started.
				if(ChatClientManager.getInstance().getVideoCallListener() != null &&
						ChatClientManager.getInstance().getVideoCallListener().onVideoCallimg(activity, type, toAccount, name))
					return;
				else
					activity.startActivity(IntentFactory.startAVChat(activity, type, toAccount, name));
			}
    		else
    		{
    			Log.w(TAG, "[V$V]\u7f51\u7edc\u9519\u8bef");
    		}
    	}
    	else if(deviceVideoSupport == 2) // SDK版本不支持
		{
			Log.w(TAG, "[V$V]SDK\u7248\u672c\u4e0d\u652f\u6301");
		}
    	else if(deviceVideoSupport == 1) // 设备不支持
		{
    		Log.w(TAG, "[V$V]\u60a8\u7684\u8bbe\u5907\u4e0d\u652f\u6301\u89c6\u9891\u901a\u8bdd");
		}
    	else
    	{
    		Log.w(TAG, "[V$V]\u60a8\u7684\u624b\u673a\u4e0d\u652f\u6301\u89c6\u9891\u901a\u8bdd");
    	}
    }
    private class LoginWrapper implements ILoginEventListener {
    	/**
    	 * Building it takes over login events, so the instance made in init becomes the default
    	 * login listener.
    	 */
    	public LoginWrapper() {
    		P2PController.getInstance().setLoginEventListener(this);
    	}
    	public boolean performLogin(String account) {
    		// The network is checked before the null check, so with no network a null account only
    		// logs the network warning.
    		boolean isNetConnected = NetworkUtil.isNetSupport(VVP2PProvider.parentContext);

    	    if (isNetConnected) {
				    if(account == null) {
						Log.w(TAG, "\u5e10\u53f7\u8f93\u5165\u4e0d\u80fd\u4e3a\u7a7a, acount==null!");
						return false;
				    }
				    else {
				    	// The account must be numeric or parseLong throws; returning true means
				    	// the login was sent, not that it succeeded.
				    	long version = Long.parseLong(account);
				    	int ret = P2PController.getInstance().userLogin(version, "key");
				    	if(ret != 0) {
				    		Log.w(TAG, "\u767b\u9646\u4fe1\u606f\u53d1\u9001\u5931\u8d25!");
				    		return false;
				    	}
				    	Log.w(TAG, "\u767b\u9646\u4fe1\u606f\u53d1\u9001\u6210\u529f!");
				    	return true;
				    }
		    }
    	    else
    	    {
    	    	Log.w(TAG, "\u7f51\u7edc\u4e0d\u53ef\u7528, \u672c\u6b21\u767b\u9646\u5931\u8d25!");
    	    	return false;
    	    }
    	}

    	public void performLogout() {
	    	// Logs out the current account, then resets it to 0.
	    	P2PController.getInstance().userLogOut(AccountManager.myAccount);
    		AccountManager.myAccount = 0;
    	}

        /**
         * <b>[V$V]第1步登录[步骤 1#]</b>，登陆成功！
         */
		@Override
		public void onLoginSucc(long userId, byte[] loginInfo)
		{
			Log.i(TAG, "\u3010VV1\u3011\u4e0a\u62a5\u670d\u52a1\u5668\u6210\u529f.");
			// In this provider, the account id is set only here, on login success.
			AccountManager.myAccount=userId;
		}

        /**
         * <b>[V$V]第1步登录[步骤 2#]</b>，登陆失败！
         */
		@Override
		public void onLoginFail(long userId, byte[] loginInfo)
		{
			Log.e(TAG, "\u3010VV1\u3011\u4e0a\u62a5\u670d\u52a1\u5668\u5931\u8d25!");
		}
	}
}
