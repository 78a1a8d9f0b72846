/*
 * Checks that a page's script reaches the app through the JS bridge. The test registers a
 * CommonJsApi under the "common" namespace on a Robolectric DWebView, then calls the "_dsbridge"
 * interface as page script would. It asserts each call's "code" and the order in which the
 * listener's two callbacks fired.
 */
package com.selbelio.mobileoa.js;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.selbelio.mobileoa.listener.CommonJsApiListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;

/** The web page's back calls reach the app through the JS bridge, as SuperWebFragment registers it. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsApiTest {

    @Test
    public void pageBackCallsReachTheListener() throws Exception {
        // Records callbacks in firing order, so the final assertion pins which bridge call reaches
        // which callback.
        final List<String> heard = new ArrayList<>();
        DWebView webView = new DWebView(RuntimeEnvironment.getApplication());
        webView.addJavascriptObject(new CommonJsApi(RuntimeEnvironment.getApplication(), new CommonJsApiListener() {
            @Override
            public void onHtmlBack() {
                heard.add("back");
            }

            @Override
            public void onHtmlFinish() {
                heard.add("finish");
            }
        }), "common");

        // What the page's script does: window._dsbridge.call("common.appBack", JSON.stringify({data: ...}))
        DWebView.Bridge page = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The argument is the JSON string a page sends, wrapping its payload in "data".
        JSONObject ret = new JSONObject(page.call("common.appBack", "{\"data\":{\"from\":\"page\"}}"));
        assertEquals(0, ret.getInt("code"));
        assertEquals(0, new JSONObject(page.call("common.appBackHtml", "{}")).getInt("code"));
        // A name without the "common." namespace is expected to return code -1 and reach neither
        // callback.
        assertEquals(-1, new JSONObject(page.call("appBack", "{}")).getInt("code"));

        // The order expects common.appBack to reach onHtmlFinish and common.appBackHtml to reach
        // onHtmlBack.
        assertEquals(List.of("finish", "back"), heard);
    }
}
