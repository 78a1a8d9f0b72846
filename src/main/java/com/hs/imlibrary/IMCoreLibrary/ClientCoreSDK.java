package com.hs.imlibrary.IMCoreLibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hs.imlibrary.IMCoreLibrary.core.LocalUDPDataSender;
import com.hs.imlibrary.IMCoreLibrary.event.ChatBaseEvent;
import com.hs.imlibrary.IMCoreLibrary.event.ChatTransDataEvent;
import com.hs.imlibrary.IMCoreLibrary.event.MessageQoSEvent;

/**
 * The IM core: holds the link state and the three event listeners, and hands every event to
 * them on the main thread. The UDP work is done by {@link LocalUDPDataSender} (sending, QoS,
 * keep-alive, re-login) and core.LocalUDPDataReciever (what the server sends).
 */
public class ClientCoreSDK {

    private static ClientCoreSDK instance;

    private volatile boolean initialed = false;
    private volatile boolean connectedToServer = false;
    private volatile boolean loginHasInit = false;
    /** Raised by release(), so events posted before it are not delivered after it. */
    private volatile int generation = 0;

    private Context context;
    private Handler mainHandler;
    private volatile String currentLoginUserId;
    private volatile String currentLoginToken;

    private ChatBaseEvent chatBaseEvent;
    private ChatTransDataEvent chatTransDataEvent;
    private MessageQoSEvent messageQoSEvent;

    public static synchronized ClientCoreSDK getInstance() {
        if (instance == null) {
            instance = new ClientCoreSDK();
        }
        return instance;
    }

    /** Keeps the application context; does not connect. */
    public void init(Context context) {
        if (!initialed) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mainHandler = new Handler(Looper.getMainLooper());
            initialed = true;
        }
    }

    /** Stops the timers, closes the socket and forgets the login; isInitialed() is false again. */
    public void release() {
        generation++;
        initialed = false;
        connectedToServer = false;
        loginHasInit = false;
        currentLoginUserId = null;
        currentLoginToken = null;
        LocalUDPDataSender.releaseInstance();
    }

    /** Runs r on the main thread, unless the core is released before. */
    public void post(Runnable r) {
        final int gen = generation;
        Handler handler = mainHandler;
        if (handler != null) {
            handler.post(() -> {
                if (initialed && gen == generation) {
                    r.run();
                }
            });
        }
    }

    public boolean isInitialed() {
        return initialed;
    }

    public boolean isConnectedToServer() {
        return connectedToServer;
    }

    public void setConnectedToServer(boolean connectedToServer) {
        this.connectedToServer = connectedToServer;
    }

    public boolean isLoginHasInit() {
        return loginHasInit;
    }

    public void setLoginHasInit(boolean loginHasInit) {
        this.loginHasInit = loginHasInit;
    }

    public String getCurrentLoginUserId() {
        return currentLoginUserId;
    }

    public String getCurrentLoginToken() {
        return currentLoginToken;
    }

    /** The user the core logs in (and back in after a lost link); null stops logging in. */
    public void setCurrentLogin(String userId, String token) {
        currentLoginUserId = userId;
        currentLoginToken = token;
    }

    public Context getContext() {
        return context;
    }

    public ChatBaseEvent getChatBaseEvent() {
        return chatBaseEvent;
    }

    public void setChatBaseEvent(ChatBaseEvent chatBaseEvent) {
        this.chatBaseEvent = chatBaseEvent;
    }

    public ChatTransDataEvent getChatTransDataEvent() {
        return chatTransDataEvent;
    }

    public void setChatTransDataEvent(ChatTransDataEvent chatTransDataEvent) {
        this.chatTransDataEvent = chatTransDataEvent;
    }

    public MessageQoSEvent getMessageQoSEvent() {
        return messageQoSEvent;
    }

    public void setMessageQoSEvent(MessageQoSEvent messageQoSEvent) {
        this.messageQoSEvent = messageQoSEvent;
    }
}
