package com.nd.hilauncherdev.myphone.mytheme.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.stat.ad.core.AdStatistics;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

	private static final String IMG = "http://wallpaper.example/ad/splash_720x1200.jpg";

	/** Starts the splash with one ad (none when action is null) and waits until the loader is done. */
	private ActivityController<SplashActivity> start(String action, String area) throws Exception {
		String ad = action == null ? "" : "{\"AdId\":501,\"Position\":7,\"Height\":1200,\"Width\":720,\"ImgUrl\":\"" + IMG
				+ "\",\"Action\":\"" + action + "\",\"ShowTime\":3000,\"EndTime\":\"2099-12-31 23:59:59\",\"ActionArea\":\"" + area + "\"}";
		StandInServer.start().setData("{\"ads\":[" + ad + "]}");
		SplashActivity.splashInfo = null;
		AdStatistics.events.clear();
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
		View image = c.get().findViewById(R.id.loading_image);
		for (int i = 0; i < 500 && (SplashActivity.splashInfo == null || action != null && image.getBackground() == null); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	private static void tap(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void showsTheCachedAdAndLaunchesItsUrl() throws Exception {
		ActivityController<SplashActivity> c = start("http://wallpaper.example/topic/11", "");
		SplashActivity a = c.get();
		View image = a.findViewById(R.id.loading_image);
		assertTrue(new File(DrawableLoader.getCachePath(IMG)).exists());
		assertNotNull(StandInServer.start().lastBody("splash_720x1200"));
		assertNotNull(image.getBackground());
		assertTrue(AdStatistics.events.contains("adShown 41010001"));

		// without anything to open the link the page stays for the ad's duration
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(image, 10, 10);
		assertEquals("先安装91桌面，再来点击吧~", ShadowToast.getTextOfLatestToast());
		assertFalse(a.shouldFinishOnResume);

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		tap(image, 10, 10);
		Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://wallpaper.example/topic/11", launched.getDataString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(a.isFinishing());
		c.pause().resume();
		assertTrue(a.isFinishing());

		// the next start shows the cached file without downloading it again
		start("http://wallpaper.example/topic/11", "");
		assertNull(StandInServer.start().lastBody("splash_720x1200"));
	}

	@Test
	public void onlyTheScaledClickAreaLaunchesAndDownloadsGetTheServiceMarker() throws Exception {
		SplashActivity a = start("zm91txwd20141231://action.themeshop.theme.download?id=1", "0, 600, 720, 1200").get();
		View image = a.findViewById(R.id.loading_image);
		// the lower half of the 720x1200 design is the lower half of the view
		tap(image, image.getWidth() / 2f, image.getHeight() * 0.4f);
		assertFalse(AdStatistics.events.contains("adClicked 41010001 501"));
		tap(image, image.getWidth() / 2f, image.getHeight() * 0.6f);
		assertTrue(AdStatistics.events.contains("adClicked 41010001 501"));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("zm91txwd20141231service://action.themeshop.theme.download?id=1", service.getDataString());
		// a download does not wait for the user to come back: the ad's duration ends the page
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(a.isFinishing());
	}

	@Test
	public void finishesAfterOneSecondWithoutAnAdOrServerAndIgnoresBack() throws Exception {
		SplashActivity a = start(null, null).get();
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(a.isFinishing());

		StandInServer.stop();
		try {
			SplashActivity.splashInfo = null;
			a = Robolectric.buildActivity(SplashActivity.class).setup().get();
			for (int i = 0; i < 500 && SplashActivity.splashInfo == null; i++)
				Thread.sleep(20);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertTrue(a.isFinishing());
		} finally {
			StandInServer.start();
		}
	}
}
