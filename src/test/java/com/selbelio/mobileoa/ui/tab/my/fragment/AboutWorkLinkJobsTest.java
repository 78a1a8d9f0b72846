package com.selbelio.mobileoa.ui.tab.my.fragment;

import static com.selbelio.mobileoa.JobTestSupport.container;
import static com.selbelio.mobileoa.JobTestSupport.dialogView;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hs.hstechsdklibrary.mvvmcommon.base.ContainerActivity;
import com.selbelio.mobileoa.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.TestBackend;

/** J13: the about screen shows the image cache's size, and clearing it after the confirm empties it. */
@RunWith(RobolectricTestRunner.class)
public class AboutWorkLinkJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    /**
     * Glide is a static singleton that outlives each test's Application, so after an earlier test
     * in this JVM it would clear that test's (gone) cache folder rather than this one's.
     */
    @Before
    public void freshGlide() {
        Glide.tearDown();
    }

    @Test
    public void clearCacheAfterConfirm() throws Exception {
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "picture.0");
        Files.write(cached.toPath(), new byte[2048]);
        ContainerActivity about = container(AboutWorkLinkFragment.class.getCanonicalName());
        TextView size = about.findViewById(R.id.tv_cache);
        assertEquals("2.00KB", size.getText().toString());

        ((View) size.getParent().getParent()).performClick();
        dialogView(R.id.tv_confirm).performClick();
        // The task clears on a worker thread; its onPostExecute then shows the new size and the toast.
        until(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
    }
}
