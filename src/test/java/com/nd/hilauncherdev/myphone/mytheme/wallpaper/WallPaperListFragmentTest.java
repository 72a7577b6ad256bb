/*
 * Tests WallPaperListFragment, which lists the server's wallpaper categories through a
 * ThemeClassifyAdapter. open hosts the fragment, starts the load and keeps the adapter.
 * scrollToEnd marks the last row as visible, fires an idle scroll and requires the load-more
 * layout to appear and then hide.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.myphone.mytheme.wallpaper.ThemeListFragmentTest.host;
import static com.nd.hilauncherdev.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.AppTestRunner;
import com.xmnrou.xkrenou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class WallPaperListFragmentTest {

	private WallPaperListFragment fragment;
	private ThemeClassifyAdapter adapter;

	private void open() {
		fragment = host(new WallPaperListFragment());
		fragment.loadData(null);
		adapter = (ThemeClassifyAdapter) fragment.listView.getAdapter();
	}

	private void scrollToEnd() throws Exception {
		// lastVisibleItem is set directly instead of scrolling, so the idle event sees the end of
		// the list.
		adapter.lastVisibleItem = adapter.getCount();
		adapter.scrollListener.onScrollStateChanged(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.VISIBLE, fragment.loadingMoreLayout.getVisibility());
		waitFor(() -> fragment.loadingMoreLayout.getVisibility() == View.GONE);
	}

	@Test
	public void listsTheServersCategoriesLoadsMoreWithoutRepeatsAndOpensOne() throws Exception {
		StandInServer.start();
		open();
		// The server's five categories fill the list; row 1 is the second category, id 2.
		waitFor(() -> adapter.getCount() == 5 && fragment.waitLayout.getVisibility() == View.GONE);
		View row = fragment.listView.getChildAt(1);
		assertEquals("动物", ((TextView) row.findViewById(R.id.title_left)).getText().toString());
		assertEquals("Animal", ((TextView) row.findViewById(R.id.title_left_en)).getText().toString());
		final ImageView image = (ImageView) row.findViewById(R.id.img_left);
		// The thumbnail counts as loaded once its tag is empty and a drawable is set.
		waitFor(() -> "".equals(image.getTag()) && image.getDrawable() != null);

		scrollToEnd();
		// Loading more brings nothing new, so the count stays at 5 with no repeated rows.
		assertEquals(5, adapter.getCount());

		row.findViewById(R.id.rl_left).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WallPaperClassifyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("cateid"));
		assertEquals("动物", intent.getStringExtra("catename"));
		// Tapping the row opens the category with its id, its name and the /7006 action.
		assertTrue(intent.getStringExtra("url").endsWith("/7006/"));
	}

	@Test
	public void serverDownShowsTheErrorLayoutRefreshLoadsAndAFailedLoadMoreKeepsTheRows() throws Exception {
		StandInServer.stop();
		open();
		waitFor(() -> fragment.errorLayout.getVisibility() == View.VISIBLE && fragment.waitLayout.getVisibility() == View.GONE);
		assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
		StandInServer.start();
		fragment.getView().findViewById(R.id.framework_viewfactory_refresh_btn).performClick();
		waitFor(() -> adapter.getCount() == 5 && fragment.errorLayout.getVisibility() == View.GONE);

		// A failed load-more keeps the five rows and does not switch to the error layout.
		StandInServer.stop();
		scrollToEnd();
		assertEquals(View.GONE, fragment.errorLayout.getVisibility());
		assertEquals(5, adapter.getCount());
	}
}
