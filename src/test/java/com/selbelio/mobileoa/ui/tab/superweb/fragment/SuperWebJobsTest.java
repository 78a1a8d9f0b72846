/*
 * Opens an online H5 page in SuperWebFragment and drives the page's bridge object "_dsbridge"
 * directly, the way page script would. It checks that common.appBack answers code 0 and then
 * finishes the container. The second test makes the same call from a separate thread to show the
 * close still happens when the call does not come from the main thread.
 */
package com.selbelio.mobileoa.ui.tab.superweb.fragment;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.hs.hstechsdklibrary.mvvmcommon.base.ContainerActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.HttpConstant;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;

import server.TestBackend;
import wendu.dsbridge.DWebView;

/** J8, J8a: an online H5 app opens in the web container, and the page's common.appBack closes it. */
@RunWith(RobolectricTestRunner.class)
public class SuperWebJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void pageLoadsAndAppBackClosesTheContainer() throws Exception {
        String url = HttpConstant.SERVER_URL + "/oa/h5/app/1001.html";
        ContainerActivity web = open(url);
        DWebView webView = web.findViewById(R.id.webview);
        // For an online app, the web view loads the given webUrl unchanged.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // What the page's script does: window._dsbridge.call("common.appBack", JSON.stringify({data: ...}))
        DWebView.Bridge page = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface("_dsbridge");
        // The bridge returns a JSON string, and code 0 is the success answer expected from
        // appBack.
        assertEquals(0, new JSONObject(page.call("common.appBack", "{\"data\":{}}")).getInt("code"));
        // Closing is checked by polling isFinishing rather than right after the call.
        until(web::isFinishing);
    }

    @Test
    public void appBackCalledOnTheWebViewsBridgeThreadClosesTheContainer() throws Exception {
        ContainerActivity web = open(HttpConstant.SERVER_URL + "/oa/h5/app/1001.html");
        DWebView.Bridge page = (DWebView.Bridge) shadowOf((DWebView) web.findViewById(R.id.webview)).getJavascriptInterface("_dsbridge");

        // A WebView calls its JavaScript interfaces on a thread of its own, not the main thread.
        FutureTask<String> call = new FutureTask<>(() -> page.call("common.appBack", "{\"data\":{}}"));
        // The call runs off the main thread, so the test must wait for both its answer and the
        // close.
        new Thread(call, "JavaBridge").start();
        until(call::isDone);
        // The raw answer is the failure message, so a wrong code shows the whole JSON.
        assertEquals(call.get(), 0, new JSONObject(call.get()).getInt("code"));
        until(web::isFinishing);
    }

    /** The web container as ApplicationFragment opens it for an online H5 app. */
    private static ContainerActivity open(String url) {
        Bundle args = new Bundle();
        args.putString("webUrl", url);
        // "net" with webUrl is the online path, unlike the "locality" zip path in
        // SuperWebFragmentJobsTest.
        args.putString("type", "net");
        args.putString("isTop", "1");
        args.putString("pageType", "page");
        args.putString("title", "通知公告");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", SuperWebFragment.class.getCanonicalName()).putExtra("bundle", args);
        // setup() takes the activity through create, start and resume, so the fragment's views
        // exist on return.
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }
}
