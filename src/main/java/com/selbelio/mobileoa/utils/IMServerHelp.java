package com.selbelio.mobileoa.utils;

import android.app.Activity;
import android.util.Log;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.IMCoreLibrary.core.LocalUDPDataSender;
import com.hs.imlibrary.util.GetGroupAsyncTack;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import java.util.Observer;

/**
 * Connects the app's user to the IM server and logs it out again.
 */
public class IMServerHelp {
    private static final String TAG = "IMServerHelp";

    /**
     * Logs ChatClientManager's local user in to the IM server (on the caller's thread, a worker
     * thread in MainActivity). The groups are loaded before the login and again, with the roster,
     * once it succeeds, so that messages from friends and groups find their conversation.
     *
     * @param isLoginConnect true right after the user logged in on LoginActivity
     */
    public static void doConnectIMServer(Activity activity, boolean isLoginConnect) {
        ChatClientManager manager = ChatClientManager.getInstance();
        RosterElementEntity user = manager.getLocalUserInfoProvider();
        LocalUDPDataSender sender = LocalUDPDataSender.getInstance(activity);
        if (user == null || sender == null) {
            Log.e(TAG, "IM not initialised or no local user, not connecting");
            return;
        }
        manager.getBaseEventListener().setLoginOkForLaunchObserver((o, arg) -> {
            manager.getRosterProvider().refreshRosterAsync(activity);
            // The groups from the server are kept as the local group history too (the groups list).
            new GetGroupAsyncTack(activity, user.getUser_uid()).execute();
        });
        // The server delivers the messages kept for the user right after the login; a group
        // message is kept only for a group the client knows, so the groups are loaded first.
        manager.getGroupsProvider().refreshGroupsListSync(activity);
        int code = sender.sendLogin(user.getUser_uid(), user.getToken());
        Log.d(TAG, "IM login sent for " + user.getUser_uid() + ", code " + code + ", after login " + isLoginConnect);
    }

    /**
     * Logs out of the IM server and releases the IM state; then calls back once with
     * {@code update(null, null)}.
     *
     * @param exit the callers in the app pass false
     */
    public static void onIMLogout(Activity activity, boolean exit, Observer callback) {
        ChatClientManager.doLogoutIMServer(activity, callback);
    }
}
