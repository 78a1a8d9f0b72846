/*
 * Checks the download screen: given a file's URL, title, name and format in its Intent, a tap on
 * its action button fetches the file from the test backend. The screen then finishes, and the
 * Intent it started must send the preview screen to a non-empty local file under the same title.
 */
package com.selbelio.docspreview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.HttpConstant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.TestBackend;

/** J9: the download screen fetches a file and hands it to the preview screen. */
@RunWith(RobolectricTestRunner.class)
public class DownFileActivityJobsTest {

    @BeforeClass
    public static void backend() {
        // Its return value is unused; the download URL below is built from HttpConstant.SERVER_URL
        // instead.
        TestBackend.get();
    }

    @Test
    public void downloadsTheFileThenOpensThePreview() throws Exception {
        // courseName is the title that must come back as pdfTitle on the preview Intent.
        Intent intent = new Intent().putExtra("courseName", "通知公告").putExtra("fileName", "1001.html")
                .putExtra("courseFileUrl", HttpConstant.SERVER_URL + "/oa/h5/app/1001.html")
                .putExtra("courseFileFormat", "html");
        DownFileActivity screen = Robolectric.buildActivity(DownFileActivity.class, intent).setup().get();

        screen.findViewById(R.id.big_file_viewer_activity_oprBtn).performClick();

        // The screen finishing is taken as the sign that the download ended and the preview was
        // started.
        JobTestSupport.until(screen::isFinishing);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(FileDisplayActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("通知公告", preview.getStringExtra("pdfTitle"));
        // File.length() is 0 for a missing file as well as an empty one, so this proves the file
        // was written.
        assertTrue(new File(preview.getStringExtra("path")).length() > 0);
    }
}
