package com.selbelio.mobileoa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.imlibrary.ChatClientManager;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** For the job tests: a seed user logged in as the login screen leaves it, and a person's taps. */
public final class JobsUi {

    private JobsUi() {
    }

    /** Logs in at the backend and stores what LoginViewModel and MainActivity store. */
    public static void logIn(String account) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpConstant.USER_LOGIN).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"loginAccount\":\"" + account + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\","
                    + "\"tenantCode\":\"selbelio\"}").getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String data = new JSONObject(body).getJSONObject("data").toString();
        UserInfoUtils.saveUserInfo(new com.google.gson.Gson().fromJson(data, UserBean.class));
        RosterElementEntity me = new RosterElementEntity();
        String id = UserInfoUtils.getUserId();
        me.setUser_uid(id.substring(id.length() - 6));
        me.setNickname(UserInfoUtils.getUserName());
        ChatClientManager.getInstance().setLocalUserInfoProvider(me);
        // The double-tap guard's last tap is static and outlives a test, while each test's clock
        // starts again: forget it, as a new app process would.
        java.lang.reflect.Field last = com.selbelio.mobileoa.utils.TimeUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500L);
    }

    /** Runs the main looper until the condition holds, for at most 10 s of background work. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not done in time", done.getAsBoolean());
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
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** Taps a button of the latest dialog. */
    public static void tapDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        tap(d.getWindow().getDecorView(), text);
    }
}
