/*
 * Drives the wallpaper main screen through Robolectric. The first test starts StandInServer,
 * builds WallPaperMain, and then checks several things in turn: the splash launch, the first pager
 * page filling, the three tabs, the header's search entry and each sliding-menu entry. The second
 * test stops the server and plants two 3000-byte files in the image caches. It then checks the
 * size the menu shows, the clearing of both files, and a second clear that finds nothing. Both
 * tests read WallPaperMain fields such as pagerAdapter, viewPager, selectedPage, cacheDirs and
 * progressDialog directly, so those fields must stay visible to this package.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.act.SplashActivity;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class WallPaperMainTest {

	/**
	 * Clicks the entry and returns the short class name of the next activity the application
	 * recorded as started. getNextStartedActivity takes that intent off the queue, so each call
	 * sees only the launch its own click caused. A click that starts nothing leaves null there,
	 * and getComponent then throws a NullPointerException.
	 */
	private static String opened(View entry) {
		entry.performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void opensTheFirstPageWithTabsSearchAndMenu() throws Exception {
		StandInServer server = StandInServer.start();
		WallPaperMain m = Robolectric.buildActivity(WallPaperMain.class).setup().get();
		// The setup launches the splash screen first. Reading it here also takes it off the
		// started-activity queue, so later opened() calls do not see it.
		assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		WallPaperListFragment categories = (WallPaperListFragment) m.pagerAdapter.getItem(0);
		// Page 0 is the category list; waitFor polls until its adapter reports five rows from the
		// server's answer.
		waitFor(() -> categories.listView.getAdapter().getCount() == 5);

		ViewGroup tabs = (ViewGroup) m.findViewById(R.id.wallpaper_main_tabs);
		assertEquals(3, tabs.getChildCount());
		tabs.getChildAt(1).performClick();
		assertEquals(1, m.viewPager.getCurrentItem());
		// Waits until a request whose path holds 7004 has reached the server after the second tab
		// was chosen.
		waitFor(() -> server.lastBody("7004") != null);
		m.viewPager.setCurrentItem(2, false);
		// selectedPage must follow a page change that comes from the pager itself, with no tab
		// click and no animation.
		assertEquals(2, m.selectedPage);

		ViewGroup header = (ViewGroup) ((ViewGroup) m.findViewById(R.id.wallpaper_main_header)).getChildAt(0);
		ArrayList<View> search = new ArrayList<View>();
		header.findViewsWithText(search, "搜索", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(opened(search.get(0)).endsWith("OnlineSearchWallPaperActivity"));
		assertFalse(m.getSlidingMenu().isMenuShowing());
		// The header's first child opens the sliding menu, which opened() then uses for the four
		// menu entries.
		header.getChildAt(0).performClick();
		assertTrue(m.getSlidingMenu().isMenuShowing());
		assertTrue(opened(m.findViewById(R.id.menu_about)).endsWith("AboutActivity"));
		assertTrue(opened(m.findViewById(R.id.menu_feedback)).endsWith("FeedbackActivity"));
		assertTrue(opened(m.findViewById(R.id.menu_onekey)).endsWith("WallPaperOneKeyListActivity"));
		assertTrue(opened(m.findViewById(R.id.menu_other_apps)).endsWith("WallPaperOhterActivity"));
	}

	@Test
	public void menuShowsTheCacheSizeOfRealFilesAndClearsThem() throws Exception {
		// no server: no pictures come into the cache while it is measured
		StandInServer.stop();
		WallPaperMain m = Robolectric.buildActivity(WallPaperMain.class).setup().get();
		// the same folders for every test of this run
		CacheUtils.deleteDir(DrawableLoader.cacheDir);
		// Emptying every cache folder first makes the measured size exactly the two files written
		// below: 3000 + 3000 = 6000 bytes.
		for (String dir : m.cacheDirs)
			CacheUtils.deleteDir(dir);
		File thumb = new File(DrawableLoader.thumbCacheDir, "a.jpg");
		File image = new File(DrawableLoader.cacheDir, "b.jpg");
		for (File f : new File[] { thumb, image }) {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), new byte[3000]);
		}
		TextView size = (TextView) m.findViewById(R.id.menu_cache_size);
		m.getSlidingMenu().showMenu();
		waitFor(() -> size.getText().length() > 0);
		assertEquals(WallpaperUtil.formatFileSize(6000), size.getText().toString());

		m.findViewById(R.id.menu_clear_cache).performClick();
		waitFor(() -> ShadowToast.showedToast("缓存清理完毕"));
		assertFalse(thumb.exists() || image.exists());
		assertEquals("无缓存", size.getText().toString());
		// Gives any delayed dismissal of the progress dialog half a second of looper time before
		// it is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(m.progressDialog.isShowing());

		// with nothing left, clearing only finds that there is no cache
		m.findViewById(R.id.menu_clear_cache).performClick();
		waitFor(() -> ShadowToast.showedToast("无缓存"));
	}
}
