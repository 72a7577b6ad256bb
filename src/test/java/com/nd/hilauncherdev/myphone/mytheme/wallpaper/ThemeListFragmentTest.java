/*
 * Tests ThemeListFragment paging against StandInServer data. host attaches a fragment to a bare
 * FragmentActivity and runs the transaction at once, and wallpapers builds n items. open either
 * stops the server, for a negative count, or serves that many items, then sets the start page and
 * calls loadData. Each page holds 16 items shown two per adapter row. scrollToEnd reports the last
 * rows as visible and then an idle state, which triggers the next page.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.MyImageView;
import com.xmnrou.xkrenou.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class ThemeListFragmentTest {

	/** Hosts a fragment in a plain FragmentActivity. */
	static <T extends Fragment> T host(T fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Executing pending transactions makes the fragment's view exist before the method
		// returns, instead of after a later looper pass.
		activity.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	/** Server data of n wallpapers, all of category 1 and tag 11. */
	static String wallpapers(int n) {
		StringBuilder sb = new StringBuilder("{\"tags\":[{\"TagId\":\"11\",\"TagName\":\"雪景\"}],\"wallpapers\":[");
		for (int i = 0; i < n; i++)
			sb.append(i == 0 ? "" : ",").append("{\"ResId\":\"").append(2000 + i).append("\",\"Name\":\"壁纸")
					.append(i).append("\",\"CateId\":1,\"Tags\":[\"11\"],\"Resolution\":\"960x800\"}");
		return sb.append("]}").toString();
	}

	private ThemeListFragment open(int data, int currentPage) {
		// A negative count means the server is stopped for this fragment.
		if (data < 0) StandInServer.stop();
		else StandInServer.start().setData(wallpapers(data));
		ThemeListFragment fragment = host(new ThemeListFragment());
		fragment.currentPage = currentPage;
		fragment.loadData(new HashMap());
		return fragment;
	}

	private void scrollToEnd(ThemeListFragment fragment) {
		ListView list = (ListView) fragment.getView().findViewById(R.id.theme_shop_theme_list_ranking);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		int rows = fragment.adapter.getCount();
		// Reports the last two of rows as visible, which is the end of the list.
		scroll.onScroll(list, rows - 2, 2, rows);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void showsSixteenTwoPerRowWithThumbnailsAndLoadsMoreUntilTheLastPage() throws Exception {
		final ThemeListFragment fragment = open(24, 1);
		waitFor(() -> fragment.adapter.itemCount() == 16 && fragment.loadingLayout.getVisibility() == View.GONE);
		// 16 items at two per row make 8 rows.
		assertEquals(8, fragment.adapter.getCount());
		final MyImageView thumb = (MyImageView) fragment.getView().findViewById(R.id.img_right);
		waitFor(() -> thumb.getDrawable() != null);

		scrollToEnd(fragment);
		waitFor(() -> fragment.adapter.itemCount() == 24 && fragment.loadingMoreLayout.getVisibility() == View.GONE);
		// Page 2 was requested; with 24 items served, it adds the last 8.
		assertTrue(StandInServer.start().lastBody("/7004").contains("\"PageIndex\":2"));
		scrollToEnd(fragment); // the server's last page: nothing more is asked
		assertEquals(View.GONE, fragment.loadingMoreLayout.getVisibility());
	}

	@Test
	public void aOneItemPageIsSkippedAndFromPageFiftyNoMoreIsAsked() throws Exception {
		final ThemeListFragment fragment = open(17, 1);
		// 17 items make 16 on page 1 and a single item on page 2. That one-item page adds nothing,
		// and currentPage moves on to 3.
		waitFor(() -> fragment.adapter.itemCount() == 16);
		scrollToEnd(fragment);
		waitFor(() -> fragment.currentPage == 3);
		assertEquals(16, fragment.adapter.itemCount());

		// 51 pages are served, but from a start page of 50 the adapter already reports the last
		// page, so no further page is requested.
		final ThemeListFragment late = open(51 * 16, 50);
		waitFor(() -> late.adapter.itemCount() == 16);
		assertTrue(late.adapter.isAtLastPage());
		assertEquals(50, late.currentPage);
	}

	@Test
	public void serverDownShowsTheErrorAndRefreshReloads() throws Exception {
		final ThemeListFragment fragment = open(-1, 1);
		waitFor(() -> fragment.errorLayout.getVisibility() == View.VISIBLE && fragment.loadingLayout.getVisibility() == View.GONE);
		assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());

		// Restarting the server and tapping refresh reloads, this time with three items.
		StandInServer.start().setData(wallpapers(3));
		fragment.getView().findViewById(R.id.framework_viewfactory_refresh_btn).performClick();
		waitFor(() -> fragment.adapter.itemCount() == 3 && fragment.errorLayout.getVisibility() == View.GONE);
	}
}
