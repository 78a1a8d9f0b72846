package com.selbelio.mobileoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.ContainerActivity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.hs.imlibrary.IMCoreLibrary.core.LocalUDPDataSender;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.utils.HttpParamUtils;
import com.selbelio.mobileoa.utils.TimeUtils;
import com.selbelio.mobileoa.utils.UserInfoUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import server.ImPeer;
import server.TestBackend;

/** Shared steps of the job tests: a logged-in seed user, the main looper run until a condition, a person's taps. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** Logs a seed user in at the backend stand-in and stores it as the login screen does. */
    public static UserBean login(String account) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", account);
        params.put("password", "e10adc3949ba59abbe56e057f20f883e");
        params.put("tenantCode", "selbelio");
        HttpURLConnection c = (HttpURLConnection) new URL(HttpConstant.USER_LOGIN).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(GsonUtils.get().toJson(HttpParamUtils.parameterPost(params)).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = GsonUtils.get().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        UserBean user = GsonUtils.get().fromJson(reply.get("data"), UserBean.class);
        UserInfoUtils.saveUserInfo(user);
        // The IM user, as MainActivity's beginLogin sets it once logged in.
        RosterElementEntity im = new RosterElementEntity();
        im.setUser_uid(user.getUserId().substring(user.getUserId().length() - 6));
        im.setNickname(user.getUsername());
        ChatClientManager.getInstance().setLocalUserInfoProvider(im);
        // The double-tap guard's last tap is static and outlives a test, while each test's clock
        // starts again: forget it, as a new app process would.
        Field last = TimeUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500L);
        return user;
    }

    /** A fresh IM session (any earlier one released) of this user, logged in at the backend stand-in. */
    public static void imLogin(String uid, String nickname) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ChatClientManager.getInstance().release();
        String http = "127.0.0.1:" + TestBackend.get().httpPort();
        HsIMSdk.initIMSDK(app, "127.0.0.1", http, "http://" + http, "/im", "/oa", TestBackend.get().udpPort(), true);
        RosterElementEntity me = new RosterElementEntity();
        me.setUser_uid(uid);
        me.setNickname(nickname);
        ChatClientManager.getInstance().setLocalUserInfoProvider(me);
        LocalUDPDataSender.getInstance(app).sendLogin(uid, "N/A");
        until(() -> ClientCoreSDK.getInstance().isConnectedToServer());
    }

    /** Waits for the peer to receive a matching packet while the app's main looper keeps running. */
    public static Protocal receive(ImPeer peer, Predicate<Protocal> match) throws Exception {
        CompletableFuture<Protocal> got = CompletableFuture.supplyAsync(() -> {
            try {
                return peer.await(match);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        until(got::isDone);
        return got.get();
    }

    /** Runs the main looper until the condition holds, for at most 10 s of background work. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Starts the activity the given one asked for last, which must be of the given class. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hosts a fragment screen the way startContainerActivity does. */
    public static ContainerActivity container(String fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("fragment", fragment);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /** A view of the popup shown last. */
    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no popup shown", dialog != null && dialog.isShowing());
        return dialog.findViewById(id);
    }

    /** Every visible text under the view, for failure messages. */
    public static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                b.append('|').append(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    b.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return b.toString();
    }

    /** The visible view showing this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text (or the clickable view holding it), as a person does. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // A person's next tap comes later than the screens' 500 ms double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps a button of the latest dialog. */
    public static void tapDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        tap(d.getWindow().getDecorView(), text);
    }
}
