package com.selbelio.mobileoa.ui.tab.superweb.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.hs.hstechsdklibrary.mvvmcommon.base.ContainerActivity;
import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.HttpConstant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.TestBackend;
import wendu.dsbridge.DWebView;

/** J10: an offline light app is downloaded as a zip, unpacked and opened from the files. */
@RunWith(RobolectricTestRunner.class)
public class SuperWebFragmentJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void offlineAppIsDownloadedUnzippedAndLoadedFromFile() throws Exception {
        JobTestSupport.login("wangwu");
        Bundle args = new Bundle();
        // "locality" selects the offline path, where SuperWebJobsTest passes "net" with a webUrl
        // instead.
        args.putString("type", "locality");
        args.putString("isTop", "1");
        args.putString("pageType", "page");
        args.putString("title", "会议室预订");
        // No webUrl is given; the page to load comes only from the downloaded zip named by appUrl.
        args.putString("applicationBean", "{\"id\":\"1003\",\"name\":\"会议室预订\",\"type\":\"3\",\"version\":\"1\",\"appUrl\":\""
                + HttpConstant.SERVER_URL + "/oa/h5/zip/1003.zip\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", SuperWebFragment.class.getCanonicalName()).putExtra("bundle", args);
        ContainerActivity web = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        DWebView webView = web.findViewById(R.id.webview);

        // Loading happens only after the download and unpacking, so nothing is loaded right after
        // setup().
        JobTestSupport.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/index.html"));
        assertTrue(url, new File(url.substring("file://".length())).isFile());
    }
}
