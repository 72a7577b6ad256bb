/*
 * Tests WallPaperClassifyActivity, which lists a category's or tag's wallpapers from the URL
 * passed in its intent. open builds the intent with the id, the header title and the action path,
 * and returns the list view. One test pages through a category, opens a preview and closes the
 * activity. The other starts with the server stopped and then retries for a tag.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.myphone.mytheme.wallpaper.ThemeListFragmentTest.wallpapers;
import static com.nd.hilauncherdev.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.AppTestRunner;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class WallPaperClassifyActivityTest {

	private WallPaperClassifyActivity activity;

	private WallPaperListView open(String id, String action) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallPaperClassifyActivity.class)
				.putExtra("cateid", id).putExtra("catename", "风景")
				.putExtra("url", "http://wallpaper.example/action.ashx/wallpaperaction/" + action + "/");
		activity = Robolectric.buildActivity(WallPaperClassifyActivity.class, intent).setup().get();
		return (WallPaperListView) activity.findViewById(R.id.classify_list);
	}

	@Test
	public void pagesTheCategorysWallpapersOpensOneAndCloses() throws Exception {
		// 18 wallpapers make a full first page of 16 and a second page of 2.
		StandInServer.start().setData(wallpapers(18));
		final WallPaperListView view = open("1", "7006");
		ArrayList<View> title = new ArrayList<View>();
		activity.findViewById(R.id.classify_header).findViewsWithText(title, "风景", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, title.size());
		waitFor(() -> view.adapter.itemCount() == 16 && view.loadingLayout.getVisibility() == View.GONE);
		// The /7006 body must carry the category id and then page index 1.
		assertTrue(StandInServer.start().lastBody("/7006").matches(".*\"CateId\":\"1\".*\"PageIndex\":1.*"));

		// refresh on a LoadMoreCallback loads the next page into the same view.
		new LoadMoreCallback(view).refresh();
		waitFor(() -> view.adapter.itemCount() == 18 && view.loadingMoreLayout.getVisibility() == View.GONE);
		assertTrue(view.adapter.isAtLastPage());

		// img_right is the second item of the first row, so the preview opens at index 1 over all
		// 18 items.
		activity.findViewById(R.id.img_right).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPhoneOnlineImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(1, preview.getIntExtra("currentImageIndex", -1));
		assertEquals(18, preview.getParcelableArrayListExtra("listResult").size());

		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.classify_header)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void serverDownShowsTheErrorAndRetryPagesTheTag() throws Exception {
		StandInServer.stop();
		// With action 7008 the id 11 is sent as a TagId, as the final assertion checks.
		final WallPaperListView view = open("11", "7008");
		waitFor(() -> view.errorLayout.getVisibility() == View.VISIBLE && view.loadingLayout.getVisibility() == View.GONE);
		StandInServer.start().setData(wallpapers(2));
		activity.findViewById(R.id.framework_viewfactory_refresh_btn).performClick();
		waitFor(() -> view.adapter.itemCount() == 2 && view.errorLayout.getVisibility() == View.GONE);
		assertTrue(StandInServer.start().lastBody("/7008").contains("\"TagId\":\"11\""));
	}
}
