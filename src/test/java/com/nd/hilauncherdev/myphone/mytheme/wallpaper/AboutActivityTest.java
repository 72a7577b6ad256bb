/*
 * Follows AboutActivity's update check when the server reports a newer version: the hint text, the
 * stored update info, the dialog and, after confirming, the downloaded APK, its install intent and
 * a notification. check sets the server's reply, opens the activity, taps the check button and
 * waits until the checking view is no longer visible.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.data.UpdateInfoStore;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemePaths;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class AboutActivityTest {


	private AboutActivity check(String version, int versionCode) throws Exception {
		// The file name stays wallpaper_2.0.apk whatever version is passed; the content's escaped
		// newline is expected back as <br> from the store.
		StandInServer.start().setData("{\"latestVersion\":{\"softid\":\"181\",\"version\":\"" + version + "\",\"versionCode\":" + versionCode
				+ ",\"file\":\"wallpaper_2.0.apk\",\"content\":\"1.新增\\n2.修复\",\"smartUpdateType\":0}}");
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		a.findViewById(R.id.about_check_update).performClick();
		// 0 is View.VISIBLE, so this waits until the checking indicator is hidden or gone.
		waitFor(() -> a.findViewById(R.id.about_checking).getVisibility() != 0);
		return a;
	}

	@Test
	public void newerVersionShowsTheDialogAndConfirmingDownloadsAndInstalls() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AboutActivity a = check("2.0", 20);
		assertEquals("有新版本 ", a.versionHintText.getText().toString());
		UpdateInfoStore store = UpdateInfoStore.getInstance(app);
		assertEquals("2.0", store.getVersion());
		assertEquals(20, store.getCode());
		// The stored URL ends with the reply's file field.
		assertEquals("http://update.example/apk/wallpaper_2.0.apk", store.getUrl());
		assertEquals("1.新增<br>2.修复", store.getContent());

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// buttons are swapped from SDK 14 on: the confirm button is on the right
		dialog.findViewById(R.id.common_dialog_right_button).performClick();
		assertFalse(dialog.isShowing());
		// The saved name joins the file's base name with the version code, 20.
		final File apk = new File(ThemePaths.downloadDir + "wallpaper_2.0_20.apk");
		// The download runs in the background, so the test waits until an activity start is
		// recorded before taking it.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertTrue(apk.length() > 0);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
		// The stored version is cleared once the install has been started.
		assertEquals("", store.getVersion());
	}
}
