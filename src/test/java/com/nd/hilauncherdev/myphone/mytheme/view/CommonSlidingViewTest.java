/*
 * Drives CommonSlidingView through page layout, taps and touch events under Robolectric. setUp
 * builds the view with a stub item factory and a lightbar whose setCurrentPage writes the page
 * into lit, then lays out five items. settle advances the paused main looper and runs
 * computeScroll so a scroll ends, then checks the page and a scroll offset of page times 480.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.CommonLightbar;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.DefaultPageData;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.PageData;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.ThemeTopicItem;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CommonSlidingViewTest {

	/**
	 * One-element array so the anonymous lightbar and the click lambda can write into it; holds
	 * the last page lit or item clicked, -1 before either.
	 */
	private final int[] lit = { -1 };
	private CommonSlidingView view;

	/** Five items, two per page: three pages of 480 px. */
	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		view = new CommonSlidingView(context) {
			public View createItemView(PageData section, int index) {
				return new TextView(getContext());
			}

			// Left empty, so the view's own initialize body does not run.
			protected void initialize(Context context) {
			}
		};
		view.setLightbar(new CommonLightbar(context) {
			public void setCurrentPage(int page) {
				lit[0] = page;
			}
		});
		show(5);
	}

	private void show(int count) {
		ArrayList items = new ArrayList(), sections = new ArrayList();
		for (int i = 0; i < count; i++) items.add(new ThemeTopicItem());
		sections.add(new DefaultPageData(0, 0, 2, 1, items));
		// Each setSections call replaces the pages, which the second half of the tap test relies
		// on.
		view.setSections(sections);
		// Exact 480x200 measure and layout make each page 480 px wide, the step settle expects in
		// getScrollX.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 200);
	}

	private void settle(int page) {
		// 700 ms of looper time lets the snap run out; computeScroll is called directly because no
		// drawing pass does it here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		view.computeScroll();
		view.computeScroll();
		assertEquals(page, view.currentPage);
		assertEquals(page * 480, view.getScrollX());
	}

	private void touch(int action, long time, float x) {
		// Down time 0 and the given event time let the view judge swipe speed from the time gap.
		view.onTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
	}

	@Test
	public void pagesHoldRowsTimesColumnsItemsAndATapGivesTheItemIndex() {
		assertEquals(3, view.getChildCount());
		assertEquals(1, ((ViewGroup) view.getChildAt(2)).getChildCount());
		view.setOnItemClickListener((position, data) -> lit[0] = position);
		((ViewGroup) view.getChildAt(2)).getChildAt(0).performClick();
		// The single item on the third page is index 4, as the first two pages hold 0 to 3.
		assertEquals(4, lit[0]);

		show(3); // sections set again: their pages are the ones shown
		assertEquals(2, view.getChildCount());
		assertEquals(2, ((ViewGroup) view.getChildAt(0)).getChildCount());
	}

	@Test
	public void pagingWrapsAtBothEndsAndTheLightbarFollows() {
		// Snapping before the first page wraps to the last, 2, and the lightbar changes at once,
		// before the scroll settles.
		view.snapToPage(-1);
		assertEquals(2, lit[0]);
		settle(2);
		view.snapToPage(3);
		assertEquals(0, lit[0]);
		settle(0);
		// a slow swipe settles on the nearest page
		touch(MotionEvent.ACTION_DOWN, 0, 400);
		// Dragging 300 px left, more than half of a 480 px page, over 1000 ms already lights page
		// 1 during the move.
		touch(MotionEvent.ACTION_MOVE, 1000, 100);
		assertEquals(1, lit[0]);
		// Released 1000 ms later with no further motion, so the swipe is slow and the view settles
		// on the nearest page.
		touch(MotionEvent.ACTION_UP, 2000, 100);
		settle(1);
		// Without wrap-around, snapping past the last page stays on page 2.
		view.disableWrapAround();
		view.snapToPage(3);
		settle(2);
	}
}
