/*
 * Runs SplashActivity against StandInServer data holding one ad record. open resets the static
 * splashInfo and AdStatistics.events, pauses frames and lays the image out at 360x600. It then
 * polls the main looper until the info is fetched and, when an ad is expected, until the image has
 * a background. Tests tap at a height and check toasts, started activities, statistics events and
 * the moment the activity finishes.
 */
package com.nd.hilauncherdev.myphone.mytheme.act;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.AdItem;
import com.stat.ad.core.AdStatistics;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

	private static final String IMG = "http://wallpaper.example/ad/splash_720x1200.jpg";

	private static void serve(String action, String area) {
		// The position is 7 when an action is given and 3 otherwise; a null action is concatenated
		// into the JSON as the text null.
		StandInServer.start().setData("{\"ads\":[{\"AdId\":501,\"Position\":" + (action == null ? 3 : 7) + ",\"Height\":1200,\"Width\":720,\"ImgUrl\":\""
				+ IMG + "\",\"Action\":\"" + action + "\",\"ShowTime\":3000,\"EndTime\":\"2099-12-31 23:59:59\",\"ActionArea\":\"" + area + "\"}]}");
	}

	/** Opens the splash (image 360x600) and waits for the loader. */
	private static ActivityController<SplashActivity> open(boolean ad) throws Exception {
		// splashInfo is static, so without this a second open in the same test would find the
		// previous value and stop polling at once.
		SplashActivity.splashInfo = null;
		AdStatistics.events.clear();
		// frames wait for the test's clock: the ad's animation would run it to the ad's end
		ShadowChoreographer.setPaused(true);
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
		View image = c.get().findViewById(R.id.loading_image);
		image.layout(0, 0, 360, 600);
		// At most 500 rounds of 20 ms, about 10 s, each running what the main looper has due.
		for (int i = 0; i < 500 && (SplashActivity.splashInfo == null || ad && image.getBackground() == null); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	private static void tap(SplashActivity a, float y) {
		// Only a DOWN is sent, at x 180, the middle of the 360-wide view; the assertions after
		// each tap show the DOWN alone is acted on.
		a.findViewById(R.id.loading_image).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 180, y, 0));
	}

	@Test
	public void showsTheCachedAdAndLaunchesItsUrl() throws Exception {
		serve("http://wallpaper.example/topic/11", "");
		ActivityController<SplashActivity> c = open(true);
		SplashActivity a = c.get();
		assertTrue(new File(DrawableLoader.getCachePath(IMG)).exists());
		assertNotNull(StandInServer.start().lastBody("splash_720x1200"));
		assertTrue(AdStatistics.events.contains("adShown 41010001"));

		// nothing can open the link
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// With activity checking on, starting an intent that no activity resolves fails, so the
		// tap shows the toast and shouldFinishOnResume stays false.
		app.checkActivities(true);
		tap(a, 10);
		assertEquals("先安装91桌面，再来点击吧~", ShadowToast.getTextOfLatestToast());
		assertFalse(a.shouldFinishOnResume);

		app.checkActivities(false);
		tap(a, 10);
		assertEquals("http://wallpaper.example/topic/11", app.getNextStartedActivity().getDataString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(a.isFinishing());
		// Finishing waits for the return from the opened page: 3 s of looper time leave it open,
		// while a pause and resume finishes it.
		c.pause().resume();
		assertTrue(a.isFinishing());

		// the next start shows the cached file without downloading it again
		serve("http://wallpaper.example/topic/11", "");
		open(true);
		// No request body for the image shows it was read from the cache written by the first
		// open.
		assertNull(StandInServer.start().lastBody("splash_720x1200"));
	}

	@Test
	public void onlyTheScaledClickAreaCountsAndDownloadsGetTheServiceMarker() throws Exception {
		serve("zm91txwd20141231://action.themeshop.theme.download?id=1", "0, 600, 720, 1200");
		SplashActivity a = open(true).get();
		// the lower half of the 720x1200 design is the lower half of the view
		tap(a, 240);
		assertFalse(AdStatistics.events.contains("adClicked 41010001 501"));
		tap(a, 360);
		assertTrue(AdStatistics.events.contains("adClicked 41010001 501"));
		AdItem ad = (AdItem) SplashActivity.splashInfo.list.get(0);
		assertEquals("zm91txwd20141231service://action.themeshop.theme.download?id=1", ad.actionUrl);
		// a download does not wait for the user's return
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertTrue(a.isFinishing());
	}

	@Test
	public void finishesAfterOneSecondWithoutAnAdOrServerAndIgnoresBack() throws Exception {
		serve(null, "");
		SplashActivity a = open(false).get();
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Without an ad the finish comes at exactly 1000 ms: 999 ms leave it running and one more
		// ms finishes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(a.isFinishing());

		// With the server stopped, the same one-second finish is expected.
		StandInServer.stop();
		a = open(false).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(a.isFinishing());
	}
}
