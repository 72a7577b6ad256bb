/*
 * Inflates the wallpaper list header into a plain Activity and checks its BannerView. With
 * StandInServer running, the banner fills with two pages, which are found by their image urls used
 * as view tags. After 3.2 s of looper time it turns to page 1 on its own. A tap on a page opens
 * WallPaperClassifyActivity with a category id, a category name and a url ending in /7008/. With
 * the server stopped, the banner stays empty.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.WallPaperClassifyActivity;
import com.xmnrou.xkrenou.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class BannerViewTest {

	private Activity activity;

	/** The list header the app inflates, with its banner. */
	private BannerView header() {
		// Each call builds a new activity and keeps it in the field, so the test reads started
		// intents from the activity that owns this banner.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout head = new LinearLayout(activity);
		LayoutInflater.from(activity).inflate(R.layout.mywallpaper_theme_list_head, head);
		activity.setContentView(head);
		return (BannerView) activity.findViewById(R.id.wallpaper_banner);
	}

	@Test
	public void showsTheTypeOneBannersAdvancesByItselfAndATapOpensTheTag() throws Exception {
		StandInServer.start();
		final BannerView banner = header();
		waitFor(() -> banner.slider.getChildCount() == 2);
		assertNotNull(banner.slider.findViewWithTag("http://wallpaper.example/banner/snow_720x280.jpg"));
		assertNotNull(banner.slider.findViewWithTag("http://wallpaper.example/banner/newyear_720x280.jpg"));

		// Runs the looper 3200 ms so the banner advances by itself. computeScroll, which a draw
		// pass would call, is then run twice by hand so the scroll ends on its page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
		banner.slider.computeScroll();
		banner.slider.computeScroll();
		assertEquals(1, banner.slider.getCurrentPage());

		((ViewGroup) banner.slider.getChildAt(1)).getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallPaperClassifyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("18", intent.getStringExtra("cateid"));
		assertEquals("新年专题", intent.getStringExtra("catename"));
		assertTrue(intent.getStringExtra("url").endsWith("/7008/"));
	}

	@Test
	public void staysEmptyWithTheServerDown() throws Exception {
		StandInServer.stop();
		BannerView banner = header();
		// About one second of both real time and looper time lets a failed request come back and
		// its callbacks run before the empty slider is checked.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// The server is started again before the assertion, so a failure here still leaves it
		// running for later tests.
		StandInServer.start();
		assertEquals(0, banner.slider.getChildCount());
	}
}
