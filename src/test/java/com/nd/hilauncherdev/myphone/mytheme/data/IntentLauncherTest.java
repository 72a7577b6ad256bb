/*
 * Checks the launching helpers through the shadow application's record of started activities and
 * its latest toast. The helpers are IntentLauncher.launchUrl, IntentLauncher.startActivitySafely
 * with a null or unresolvable intent, and WallpaperFiles.startCropActivity, whose target package
 * depends on what the package manager reports installed.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class IntentLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchUrlOpensAWebLinkOnce() {
        assertTrue(IntentLauncher.launchUrl(app, "http://wallpaper.example/a"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://wallpaper.example/a", started.getDataString());
        // getNextStartedActivity removes what it returns, so null here shows that exactly one
        // activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startActivitySafelyToastsWhatWentWrong() {
        IntentLauncher.startActivitySafely(app, null);
        assertEquals("无法打开", ShadowToast.getTextOfLatestToast());

        // With activity checking on, an intent that no activity answers fails to start, which is
        // the case behind the second toast.
        shadowOf(app).checkActivities(true);
        IntentLauncher.startActivitySafely(app, new Intent("no.such.action"));
        assertEquals("未找到可以打开的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropGoesToPandaHomeOnlyWhenItIsInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperFiles.startCropActivity(activity, "/x.jpg");
        // Until the other package is installed the crop intent targets this app's package; after
        // installPackage it targets the installed one.
        assertEquals(app.getPackageName(), shadowOf(activity).getNextStartedActivity().getPackage());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.nd.android.pandahome2";
        shadowOf(app.getPackageManager()).installPackage(info);
        WallpaperFiles.startCropActivity(activity, "/x.jpg");
        assertEquals("com.nd.android.pandahome2", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
