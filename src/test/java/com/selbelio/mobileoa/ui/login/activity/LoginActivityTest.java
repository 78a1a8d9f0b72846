/*
 * These tests cover the login screen against the test backend: a valid login, a wrong password,
 * and an empty password. fill builds the screen, idles the main looper, types the enterprise,
 * account and password, and clicks the checkbox. Each test then clicks the login button and checks
 * where the app went and what user data was stored. The empty-password test also checks the
 * backend's stored token, to show that no login request reached the server.
 */
package com.selbelio.mobileoa.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.mian.activity.MainActivity;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static {
        // The backend is started when the class loads, before any test builds the login screen.
        TestBackend.get();
    }

    private LoginActivity fill(String enterprise, String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling runs the work the screen posted during setup before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_user_enterprise)).setText(enterprise);
        ((EditText) activity.findViewById(R.id.et_user_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_user_password)).setText(password);
        // The first test expects the login button to be enabled after this click.
        activity.findViewById(R.id.login_checkbox).performClick();
        return activity;
    }

    @Test
    public void theSeedUserLogsInAndGoesToTheMainScreen() throws Exception {
        LoginActivity activity = fill("selbelio", "zhangsan", "123456");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
        // The screen finishes once the server has accepted the login and the next screen has been
        // started.
        JobTestSupport.until(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user id, name and organisation name are stored from the server's login reply.
        assertEquals("20210000100001", UserInfoUtils.getUserId());
        assertEquals("张三", UserInfoUtils.getUserName());
        assertEquals("Selbelio", UserInfoUtils.getTopOrgName());
    }

    @Test
    public void aWrongPasswordIsRefusedByTheServer() throws Exception {
        LoginActivity activity = fill("selbelio", "zhangsan", "654321");
        activity.findViewById(R.id.btn_login).performClick();
        // The refusal comes back from the server, so the test waits for its toast instead of
        // idling once.
        JobTestSupport.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(shadowOf(activity).getNextStartedActivity());
        // After a refused login the stored user id is the empty string.
        assertEquals("", UserInfoUtils.getUserId());
    }

    @Test
    public void anEmptyPasswordIsRefusedWithoutARequest() throws Exception {
        // A snapshot of the account's token at the backend, compared at the end to show that no
        // login request reached the server.
        JsonElement tokenBefore = zhangsan().get("token");
        LoginActivity activity = fill("selbelio", "zhangsan", "");
        activity.findViewById(R.id.btn_login).performClick();
        // Idling once is enough, as the empty password is rejected on the device without a network
        // wait.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.input_user_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(tokenBefore, zhangsan().get("token"));
    }

    /**
     * Scans the backend's users array for the account name and returns its JSON object, or throws
     * AssertionError if the account is absent.
     */
    private static JsonObject zhangsan() {
        for (JsonElement u : TestBackend.get().state.getAsJsonArray("users")) {
            if ("zhangsan".equals(u.getAsJsonObject().get("userAccount").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError();
    }
}
