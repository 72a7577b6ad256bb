package com.nd.hilauncherdev.myphone.mytheme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareFileStartsChooserWithTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperUtil.shareFile(activity, new View(activity), "好看的壁纸");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("好看的壁纸", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享壁纸", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareFileWithTextCarriesThePreviewFileAndStartsInNewTask() throws Exception {
        File preview = new File(DrawableLoader.getCachePath("com.example.theme"));
        preview.getParentFile().mkdirs();
        preview.createNewFile();
        WallpaperUtil.shareFileWithText(RuntimeEnvironment.getApplication(), null, "com.example.theme", "主题");

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("主题", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(preview), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
