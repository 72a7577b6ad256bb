/*
 * Tests OnlineSearchWallPaperActivity on StandInServer data with 21 wallpapers and two hot
 * keywords. Before each test, open starts the server, builds the activity and waits for its first
 * load to end. The search helper types a keyword, clicks search and waits until the searching flag
 * clears. The tests cover keyword taps, clearing the box, paging by scroll, a blank keyword, no
 * matches and a stopped server.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.nd.hilauncherdev.AppTestRunner;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class OnlineSearchWallPaperActivityTest {

	private StandInServer server;
	private OnlineSearchWallPaperActivity activity;

	/** 20 wallpapers named 山水, one named 花; hot keywords 山水 and 花. */
	private static String data() {
		// f1 is the only name containing 花, and m1 to m20 contain 山水, so a 山水 search fills one
		// page of 16 and then a second page of 4.
		StringBuilder pics = new StringBuilder("{\"ResId\":\"f1\",\"Name\":\"花\",\"Author\":\"a\",\"CateId\":1}");
		for (int i = 1; i <= 20; i++) {
			pics.append(",{\"ResId\":\"m" + i + "\",\"Name\":\"山水" + i + "\",\"Author\":\"a\",\"CateId\":1}");
		}
		return "{\"categories\":[{\"CateId\":\"1\",\"Category\":\"风景\"}],\"keywords\":[\"山水\",\"花\"],"
				+ "\"wallpapers\":[" + pics + "]}";
	}


	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * The labels sit in rows inside keyword_container, so both levels are walked to collect them
	 * in display order.
	 */
	private List<TextView> keywordLabels() {
		List<TextView> labels = new ArrayList<TextView>();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.keyword_container);
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) labels.add((TextView) row.getChildAt(i));
		}
		return labels;
	}

	private void search(String keyword) throws Exception {
		activity.searchInput.setText(keyword);
		activity.searchButton.performClick();
		// Waiting on searching covers the request made off the main thread.
		waitFor(() -> !activity.searching);
	}

	@Before
	public void open() throws Exception {
		server = StandInServer.start();
		server.setData(data());
		activity = Robolectric.buildActivity(OnlineSearchWallPaperActivity.class).setup().get();
		waitFor(() -> !activity.searching);
		server.setData(data());
	}

	@Test
	public void searchesKeywordsPagesResultsAndOpensThePreview() throws Exception {
		List<TextView> labels = keywordLabels();
		assertEquals(2, labels.size());
		assertEquals("山水", labels.get(0).getText().toString());

		// a hot keyword searches itself and fills the box
		labels.get(1).performClick();
		waitFor(() -> !activity.searching);
		assertEquals("花", activity.searchInput.getText().toString());
		assertEquals(1, activity.resultList.size());
		assertTrue(shown(R.id.result_list));

		// clearing the box goes back to the keywords
		activity.clearButton.performClick();
		waitFor(() -> !activity.searching);
		assertEquals("", activity.searchInput.getText().toString());
		assertTrue(shown(R.id.keyword_layout));

		search("山水");
		assertEquals(16, activity.resultList.size());
		// scrolling near the end loads the next page
		AbsListView.OnScrollListener scroll = shadowOf(activity.resultList).getOnScrollListener();
		// Reports items 4 to 7 of 8 as visible, so the last row is on screen; the idle state that
		// follows asks for page 2.
		scroll.onScroll(activity.resultList, 4, 4, 8);
		scroll.onScrollStateChanged(activity.resultList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> activity.resultList.size() == 20 && !activity.searching);
		// The second request must name page 2.
		assertTrue(server.lastBody("7010").contains("\"PageIndex\":2"));
		// that was the last page: scrolling asks for no more
		Thread.sleep(500);
		// With all 20 loaded, another idle scroll must not start a search.
		scroll.onScrollStateChanged(activity.resultList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertFalse(activity.searching);

		activity.resultList.getChildAt(0).findViewById(R.id.img_left).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPhoneOnlineImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		// The preview receives the whole result list of 20 across both pages.
		assertEquals(20, preview.getParcelableArrayListExtra("listResult").size());
	}

	@Test
	public void emptyKeywordShowsTheErrorAndSearchesNothing() throws Exception {
		// A blank keyword is rejected before any request, so no /7010 body is recorded and the
		// keyword layout stays visible.
		search("  ");

		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastBody("7010"));
		assertTrue(shown(R.id.keyword_layout));
	}

	@Test
	public void noMatchShowsTheEmptyStateWithTheHotKeywords() throws Exception {
		// No name contains 雪, so the empty state appears with both hot keywords below it.
		search("雪");

		assertTrue(shown(R.id.search_empty));
		assertTrue(shown(R.id.keyword_layout));
		assertEquals(2, keywordLabels().size());
		assertEquals(View.GONE, activity.resultList.getVisibility());
		assertEquals(0, activity.resultList.size());
		// the first page was fetched once more as the fallback
		assertTrue(activity.reloading);
	}

	@Test
	public void serverDownShowsTheFailureState() throws Exception {
		StandInServer.stop();

		search("山水");

		assertTrue(shown(R.id.search_failure));
		assertEquals(0, activity.resultList.size());
		// The single failed request is counted once at index 1 of failureCounts.
		assertEquals(1, activity.failureCounts[1]);
	}
}
