package com.selbelio.mobileoa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.TestBackend;

/** Helpers of the app's screen tests: a logged-in user, waiting for answers, finding views by text. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Logs a seed user in at the backend and stores the answer as the app's login does. */
    public static UserBean loginAs(String account) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("loginAccount", account);
        p.addProperty("password", "e10adc3949ba59abbe56e057f20f883e");
        p.addProperty("tenantCode", "selbelio");
        JsonObject body = new JsonObject();
        body.addProperty("bizContent", p.toString());
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestBackend.get().httpPort() + "/oa/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        UserBean user = new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), UserBean.class);
        UserInfoUtils.saveUserInfo(user);
        return user;
    }

    /** Runs the main looper, a frame at a time, until the condition holds (answers come from network threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in 5 s");
    }

    /** Taps the view showing this text: the nearest view up the tree that takes clicks. */
    public static void click(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
