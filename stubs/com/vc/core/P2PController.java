// Stand-in for the video-call SDK's P2PController (com.vc.core, RainbowAV), a closed device SDK
// with a native library that no registry serves. Plain: it keeps the listeners and opens no media
// connection, so every action is taken at once and no call events ever arrive.
package com.vc.core;

import android.content.Context;

import net.x52im.rainbowav.sdk.iface.ILoginEventListener;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class P2PController {
    private static P2PController instance;

    private final List<IReceiveEventListener> requestEventListeners = new CopyOnWriteArrayList<>();
    private ILoginEventListener loginEventListener;

    public static synchronized P2PController getInstance() {
        if (instance == null) {
            instance = new P2PController();
        }
        return instance;
    }

    public void initNet(Context context) {
    }

    public void uinit() {
    }

    public void registryRequestEventListener(IReceiveEventListener listener) {
        if (listener != null && !requestEventListeners.contains(listener)) {
            requestEventListeners.add(listener);
        }
    }

    public void unRegistryRequestEventListener(IReceiveEventListener listener) {
        requestEventListeners.remove(listener);
    }

    public void setLoginEventListener(ILoginEventListener listener) {
        this.loginEventListener = listener;
    }

    /** Logs in at once (there is no relay to ask) and tells the login listener; 0 = sent. */
    public int userLogin(long account, String key) {
        if (loginEventListener != null) {
            loginEventListener.onLoginSucc(account, null);
        }
        return 0;
    }

    public void userLogOut(long account) {
    }

    /** Starts a call to toAccount (type 1 voice, 2 video); 0 = accepted. */
    public int requestAction(long myAccount, long toAccount, String apn, int type) {
        return 0;
    }

    /** Takes a call from toAccount; 0 = accepted. */
    public int receiveAction(long myAccount, long toAccount, String apn, int type, int reserved) {
        return 0;
    }

    public void closeAction(long myAccount, long toAccount, int type) {
    }
}
