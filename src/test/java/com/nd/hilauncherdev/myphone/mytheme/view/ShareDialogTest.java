package com.nd.hilauncherdev.myphone.mytheme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareFileWithTextCarriesThePreviewFileAndStartsInNewTask() throws Exception {
        // The empty file is made first because the share is expected to attach the path
        // getCachePath gives this name; mkdirs covers a cache directory not made yet.
        File preview = new File(DrawableLoader.getCachePath("com.example.theme"));
        preview.getParentFile().mkdirs();
        preview.createNewFile();
        // Called with the application context, which is why the chooser must carry
        // FLAG_ACTIVITY_NEW_TASK, checked below.
        WallpaperUtil.shareFileWithText(RuntimeEnvironment.getApplication(), null, "com.example.theme", "主题");

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The chooser holds the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("主题", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(preview), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
