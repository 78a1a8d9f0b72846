/*
 * Checks that the preview screen shows a local text file: it writes a UTF-8 file into the preview
 * directory and opens FileDisplayActivity with its path and title, as a chat-file tap does. It
 * then looks for both the title and the file's text among the window's views.
 */
package com.selbelio.docspreview.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.selbelio.docspreview.utils.InitFilePreview;
import com.selbelio.mobileoa.JobTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J8: a chat file opens in the preview screen with its title and its text. */
@RunWith(RobolectricTestRunner.class)
public class FileDisplayActivityJobsTest {

    @Test
    public void showsTheFileUnderItsTitle() throws Exception {
        // The file name is appended directly to the string getFileDir() returns.
        File file = new File(InitFilePreview.get().getFileDir() + "minutes.txt");
        // Files.write creates the file or overwrites an earlier one.
        Files.write(file.toPath(), "周五例会纪要".getBytes(StandardCharsets.UTF_8));
        // The bundle MainActivity's onOpenChatFileClick hands over.
        Intent intent = new Intent().putExtra("path", file.getPath()).putExtra("pdfTitle", "会议纪要");
        FileDisplayActivity screen = Robolectric.buildActivity(FileDisplayActivity.class, intent).setup().get();
        // The decor view covers the whole window, so title bar and content are both searched.
        View root = screen.getWindow().getDecorView();

        // The first argument is the failure message: all texts found on the screen.
        assertNotNull(JobTestSupport.texts(root), JobTestSupport.find(root, "会议纪要"));
        assertNotNull(JobTestSupport.texts(root), JobTestSupport.find(root, "周五例会纪要"));
    }
}
