package com.hs.imlibrary.IMCoreLibrary.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.hs.imlibrary.IMCoreLibrary.conf.ConfigEntity;
import com.hs.imlibrary.IMCoreLibrary.event.ChatBaseEvent;
import com.hs.imlibrary.IMCoreLibrary.event.MessageQoSEvent;
import com.hs.imlibrary.Listener.TransDataListener;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends to the IM server over UDP (ConfigEntity.serverIP:serverUDPPort) and keeps the link:
 * login and logout, common data with QoS (resent until the server acknowledges it, reported
 * lost after ConfigEntity.qosMaxRetries resends), keep-alive, and logging back in after the
 * link was lost. All socket work runs on one worker thread; callers wait for its result.
 */
public class LocalUDPDataSender {
    private static final String TAG = "LocalUDPDataSender";

    public static final int CODE_OK = 0;
    /** Nobody is logged in (no sendLogin, or logged out or kicked out since). */
    public static final int CODE_NOT_LOGGED_IN = 1;
    /** The datagram could not be handed to the socket. */
    public static final int CODE_SEND_FAILED = 2;
    /** The server did not answer the login in time. */
    public static final int CODE_LOGIN_TIMEOUT = 3;
    /** The server stopped answering keep-alives. */
    public static final int CODE_LINK_LOST = 4;

    private static LocalUDPDataSender instance;

    private final ClientCoreSDK core = ClientCoreSDK.getInstance();
    private Thread workerThread;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        workerThread = new Thread(r, "im-core-sender");
        workerThread.setDaemon(true);
        return workerThread;
    });
    /** QoS messages not yet acknowledged, by fingerprint, and when each was last sent. */
    private final Map<String, Protocal> qosQueue = new ConcurrentHashMap<>();
    private final Map<String, Long> qosSentAt = new ConcurrentHashMap<>();
    /** Used on the worker thread only. */
    private volatile DatagramSocket socket;
    private volatile long lastReceivedTime;
    /** True while the core should log back in by itself. */
    private volatile boolean relogin = false;
    private volatile int loginAttempt = 0;

    /** The sender of the initialised core, or null before ClientCoreSDK.init and after release. */
    public static synchronized LocalUDPDataSender getInstance(Context context) {
        if (!ClientCoreSDK.getInstance().isInitialed()) {
            return null;
        }
        if (instance == null) {
            instance = new LocalUDPDataSender();
        }
        return instance;
    }

    /** Stops the timers and closes the socket (ClientCoreSDK.release). */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.worker.shutdownNow();
            if (instance.socket != null) {
                instance.socket.close();
            }
            instance = null;
        }
    }

    private LocalUDPDataSender() {
        long qosTick = Math.max(10, ConfigEntity.qosResendInterval / 2);
        worker.scheduleWithFixedDelay(this::checkQoS, qosTick, qosTick, TimeUnit.MILLISECONDS);
        worker.scheduleWithFixedDelay(this::keepAlive, ConfigEntity.keepAliveInterval, ConfigEntity.keepAliveInterval, TimeUnit.MILLISECONDS);
        worker.scheduleWithFixedDelay(this::relogin, ConfigEntity.reloginInterval, ConfigEntity.reloginInterval, TimeUnit.MILLISECONDS);
    }

    /**
     * Logs the user in. The answer comes as ChatBaseEvent.onLoginMessage; with no answer in
     * ConfigEntity.loginTimeout it is CODE_LOGIN_TIMEOUT, and the core goes on trying.
     */
    public int sendLogin(String loginUserId, String loginToken) {
        core.setCurrentLogin(loginUserId, loginToken);
        relogin = false;
        final int attempt = ++loginAttempt;
        int code = send(new Protocal(Protocal.LOGIN, loginToken, loginUserId, "0"));
        schedule(() -> {
            if (attempt == loginAttempt && !core.isConnectedToServer() && core.getCurrentLoginUserId() != null) {
                relogin = true;
                core.post(() -> {
                    ChatBaseEvent e = core.getChatBaseEvent();
                    if (e != null) {
                        e.onLoginMessage(CODE_LOGIN_TIMEOUT);
                    }
                });
            }
        }, ConfigEntity.loginTimeout);
        return code;
    }

    /** Logs the current user out and stops keep-alive and re-login. */
    public int sendLoginout() {
        String uid = core.getCurrentLoginUserId();
        if (uid == null) {
            return CODE_NOT_LOGGED_IN;
        }
        int code = send(new Protocal(Protocal.LOGOUT, null, uid, "0"));
        forgetLogin();
        return code;
    }

    /**
     * Sends common data to toUserId ("0": to the server itself). With QoS the message is kept
     * under fp (a new one if null) until the server acknowledges it.
     */
    public int sendCommonData(String dataContent, String toUserId, boolean QoS, String fp, int typeu) {
        String uid = core.getCurrentLoginUserId();
        if (uid == null) {
            return CODE_NOT_LOGGED_IN;
        }
        if (QoS && fp == null) {
            fp = Protocal.genFingerPrint();
        }
        Protocal p = new Protocal(Protocal.COMMON_DATA, dataContent, uid, toUserId, QoS, fp, typeu);
        if (QoS) {
            qosSentAt.put(fp, System.currentTimeMillis());
            qosQueue.put(fp, p);
        }
        int code = send(p);
        if (code != CODE_OK && QoS) {
            qosQueue.remove(fp);
            qosSentAt.remove(fp);
        }
        return code;
    }

    /** The server answered the login. */
    void onLoginResponse(int code) {
        if (core.getCurrentLoginUserId() == null) {
            return;
        }
        loginAttempt++;
        if (code == CODE_OK) {
            core.setConnectedToServer(true);
            core.setLoginHasInit(true);
            relogin = false;
        } else {
            forgetLogin();
        }
        core.post(() -> {
            ChatBaseEvent e = core.getChatBaseEvent();
            if (e != null) {
                if (code == CODE_OK) {
                    e.onNetWorkCloseMessage(0);
                }
                e.onLoginMessage(code);
            }
        });
    }

    /**
     * The server acknowledged a QoS message: the fingerprint is in dataContent, with the sequence
     * id the server stored it under, which then goes to the message's row (group messages, typeu
     * 44, to the group table).
     */
    void onAck(Protocal ack) {
        String fp = ack.getDataContent();
        if (fp == null || qosQueue.remove(fp) == null) {
            return;
        }
        qosSentAt.remove(fp);
        // The app sends from AsyncTasks that put the sent message into the chat list in
        // onPostExecute, after the send returned; going through AsyncTask's serial executor hands
        // the ack on only after that. Delivered is told first: the sequence id then takes a group
        // message off the pending list where messagesBeReceived looks for it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> core.post(() -> {
            MessageQoSEvent e = core.getMessageQoSEvent();
            if (e != null) {
                e.messagesBeReceived(fp);
            }
            if (ack.getSequenceID() != null) {
                TransDataListener.updateSequenceIDToDataBases(core.getContext(), ack.getSequenceID(), fp, ack.getTypeu() == 44 ? 2 : 0);
            }
        }));
    }

    /** The same user logged in elsewhere: this login ends and is not renewed. */
    void onKickout() {
        forgetLogin();
    }

    void markReceived() {
        lastReceivedTime = System.currentTimeMillis();
    }

    /** Hands p to the socket without waiting (used for acks from the receiving thread). */
    void sendAsync(Protocal p) {
        try {
            worker.execute(() -> sendNow(p));
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "core released, not sent: " + p.getType());
        }
    }

    private void forgetLogin() {
        core.setCurrentLogin(null, null);
        core.setConnectedToServer(false);
        core.setLoginHasInit(false);
        relogin = false;
    }

    private int send(Protocal p) {
        if (Thread.currentThread() == workerThread) {
            return sendNow(p);
        }
        try {
            return worker.submit(() -> sendNow(p)).get();
        } catch (Exception e) {
            Log.w(TAG, "send failed", e);
            return CODE_SEND_FAILED;
        }
    }

    private int sendNow(Protocal p) {
        try {
            if (socket == null) {
                socket = new DatagramSocket(ConfigEntity.localUDPPort);
                new LocalUDPDataReciever(socket, this).start();
            }
            byte[] data = p.toGsonString().getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ConfigEntity.serverIP), ConfigEntity.serverUDPPort));
            return CODE_OK;
        } catch (IOException e) {
            Log.w(TAG, "send failed", e);
            return CODE_SEND_FAILED;
        }
    }

    private void schedule(Runnable r, long delay) {
        try {
            worker.schedule(r, delay, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "core released");
        }
    }

    /** Resends QoS messages that had no ack in time; reports those out of resends as lost. */
    private void checkQoS() {
        long now = System.currentTimeMillis();
        ArrayList<Protocal> lost = new ArrayList<>();
        for (Protocal p : qosQueue.values()) {
            Long sentAt = qosSentAt.get(p.getFp());
            if (sentAt == null || now - sentAt < ConfigEntity.qosResendInterval) {
                continue;
            }
            if (p.getRetryCount() >= ConfigEntity.qosMaxRetries) {
                qosQueue.remove(p.getFp());
                qosSentAt.remove(p.getFp());
                lost.add(p);
            } else if (qosSentAt.replace(p.getFp(), sentAt, now) && qosQueue.containsKey(p.getFp())) {
                p.increaseRetryCount();
                sendNow(p);
            }
        }
        if (!lost.isEmpty()) {
            core.post(() -> {
                MessageQoSEvent e = core.getMessageQoSEvent();
                if (e != null) {
                    e.messagesLost(lost);
                }
            });
        }
    }

    private void keepAlive() {
        String uid = core.getCurrentLoginUserId();
        if (uid == null || !core.isConnectedToServer()) {
            return;
        }
        if (System.currentTimeMillis() - lastReceivedTime > ConfigEntity.keepAliveTimeout) {
            core.setConnectedToServer(false);
            relogin = true;
            core.post(() -> {
                ChatBaseEvent e = core.getChatBaseEvent();
                if (e != null) {
                    e.onLinkCloseMessage(CODE_LINK_LOST);
                    e.onNetWorkCloseMessage(2);
                }
            });
        } else {
            sendNow(new Protocal(Protocal.KEEP_ALIVE, null, uid, "0"));
        }
    }

    private void relogin() {
        String uid = core.getCurrentLoginUserId();
        if (!relogin || uid == null || core.isConnectedToServer()) {
            return;
        }
        core.post(() -> {
            ChatBaseEvent e = core.getChatBaseEvent();
            if (e != null) {
                e.onNetWorkCloseMessage(1);
            }
        });
        sendNow(new Protocal(Protocal.LOGIN, core.getCurrentLoginToken(), uid, "0"));
    }
}
