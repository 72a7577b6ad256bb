/*
 * startLoading resets the paging state and starts LoadPageTask on a new thread, and loadMore
 * starts another for the next page; the adapter's load-more callback is LoadMoreCallback. loadPage
 * picks the tag or category request from the url and marks the adapter at its last page when told
 * so. On success it advances page and hands the list to the handler. The static clearItems and
 * showItems are the UI-side steps that empty or fill the adapter.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;
import com.nd.hilauncherdev.myphone.mytheme.view.CommonAppView;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.WallpaperGridAdapter;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages the wallpapers of one category (a .../7006/ url) or one tag (a .../7008/ url), two per row.
 * Fetches run on worker threads; results reach the views through handler (message 22) and
 * ShowErrorTask.
 */
public class WallPaperListView extends CommonAppView {

	Context context;

	private ListView listView;
	View loadingLayout;
	LinearLayout errorLayout;
	LinearLayout loadingMoreLayout;
	private View loadingView;
	private View refreshButton;

	WallpaperGridAdapter adapter;

	/**
	 * cateid and url, as the classify screen got them.
	 */
	HashMap requestParams = new HashMap();
	/**
	 * The params the next LoadPageTask uses; startLoading sets this to the very same map as
	 * requestParams.
	 */
	HashMap reloadParams = new HashMap();

	/**
	 * Cleared after the first page with items, so true means no page has shown rows yet.
	 */
	boolean firstPage = true;
	/**
	 * Next page to request: starts at 1 and moves on by one after each non-empty page.
	 */
	int page = 1;
	int pageSize = 16;

	/**
	 * Built with the view, so its messages and the posts from worker threads run on the view's
	 * thread.
	 */
	Handler handler = new WallPaperListViewHandler(this);

	public WallPaperListView(Context context) {
		super(context);
		init(context);
	}

	public WallPaperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		inflateLayout(R.layout.mywallpaper_theme_list);

		listView = (ListView) findViewById(R.id.theme_shop_theme_list_ranking);
		WallpaperUtil.speedUpListScroll(listView);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDividerHeight(DisplayUtils.dipToPx(context, 7.0F));

		loadingLayout = findViewById(R.id.wait_layout);
		loadingView = ViewFactory.createLoadingView(context, loadingLayout, 1);
		loadingMoreLayout = (LinearLayout) findViewById(R.id.wait_layout2);
		errorLayout = (LinearLayout) findViewById(R.id.neterror_layout);

		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new ListViewRetryClickListener(this));

		adapter = new WallpaperGridAdapter(context, listView);
		adapter.setEventType(1);
		adapter.setLoadMoreListener(new LoadMoreCallback(this));
		listView.setAdapter(adapter);
	}

	/**
	 * Loads from the first page with the given params (cateid, url).
	 */
	public void startLoading(HashMap requestParams) {
		this.requestParams = requestParams;
		// Both fields point at the caller's map, so a retry through requestParams and a load
		// through reloadParams ask with the same cateid and url.
		reloadParams = requestParams;
		firstPage = true;
		page = 1;
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		new Thread(new LoadPageTask(this)).start();
	}

	/**
	 * Loads the next page.
	 */
	void loadMore() {
		// The page is read when the thread runs, so this asks for the page after the last
		// non-empty one.
		new Thread(new LoadPageTask(this)).start();
	}

	/**
	 * Runs on a worker thread. A tag url pages fetchWallpapersByTag, any other fetchWallpapersByCategory.
	 * The page number moves on only after a page with items.
	 */
	static void loadPage(WallPaperListView view, HashMap params, int page, int pageSize) {
		String id = (String) params.get("cateid");
		String url = (String) params.get("url");
		PagedListResult result;
		// Only a url containing /7008/ selects the tag request; a null url or any other url counts
		// as a category.
		if (url != null && url.contains("/7008/")) {
			result = WallpaperApi.fetchWallpapersByTag(view.context, id, page, pageSize);
		} else {
			result = WallpaperApi.fetchWallpapersByCategory(view.context, id, page, pageSize);
		}

		// On failure, page stays as it was and no message 22 is sent; ShowErrorTask runs on the
		// handler's thread.
		if (!result.getResult().isRequestOk()) {
			view.handler.post(new ShowErrorTask(view));
			return;
		}

		// atLastPage is set at the last page; it stops the adapter asking for more.
		view.adapter.setAtLastPage(result.atLastPage);
		// An empty page leaves page and firstPage alone, so the next load asks for the same page
		// again. For example, page 2 with items sets page to 3, and an empty page 3 then leaves it
		// at 3.
		if (result.list.size() > 0) {
			view.firstPage = false;
			view.page = page + 1;
		}
		// The list is sent even when it is empty, so the receiving side must accept an empty page.
		view.handler.sendMessage(view.handler.obtainMessage(22, result.list));
	}

	/**
	 * After a failed first page: the list is emptied so a retry starts from scratch.
	 */
	static void clearItems(WallPaperListView view) {
		view.adapter.reset();
		view.adapter.notifyDataSetChanged();
	}

	static void showItems(WallPaperListView view, ArrayList items) {
		view.adapter.addItems(items);
		view.adapter.notifyDataSetChanged();
		// Thumbnails are scheduled after the notify so they match the rows just added.
		view.adapter.scheduleLoad();
	}
}
