package com.nd.hilauncherdev.myphone.mytheme.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.nd.hilauncherdev.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(AppTestRunner.class)
public class ApkInstallerTest {

    @Test
    public void installOpensThePackageInstallerOnTheFile() {
        Application app = RuntimeEnvironment.getApplication();
        ApkInstaller.install(app, new File("/sdcard/a_2.apk"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("file:///sdcard/a_2.apk", started.getDataString());
        assertEquals("application/vnd.android.package-archive", started.getType());
    }
}
