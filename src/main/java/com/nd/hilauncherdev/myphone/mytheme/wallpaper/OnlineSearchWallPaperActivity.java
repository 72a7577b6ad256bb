/*
 * Search screen for online wallpapers that shows either a grid of hot keywords or paged results
 * for one keyword. requestPage sets the page type and busy flags and starts LoadResultThread.
 * fetchPage does the blocking fetch on a background thread. handlePageMessage turns a Message into
 * view changes, and onSearchFinished clears the flags. The fields shared with the listeners and
 * threads are plain fields, so the order of updates matters: page is reset before a fresh request
 * and advanced only after a page that came back ok.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.mytheme.core.HiActivity;
import com.nd.hilauncherdev.myphone.mytheme.data.ThemeToast;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 在线搜索壁纸：页面类型0为热门关键字，1为关键字的搜索结果
 */
public class OnlineSearchWallPaperActivity extends HiActivity {

	Context context;

	/** 当前搜索的关键字 */
	String keyword;

	EditText searchInput;
	View clearButton;
	View searchButton;
	View loadingView;
	SearchResultListView resultList;

	/** 热门关键字区域，搜索无结果时连同提示一起显示 */
	private View keywordLayout;
	private LinearLayout keywordContainer;
	private View emptyView;
	private View failureView;

	SearchHandler handler = new SearchHandler(this);

	/** 有请求在进行 */
	boolean searching = false;
	/** 0 热门关键字，1 搜索结果 */
	int pageType = 0;
	/** 本次请求取了后备页(第一页) */
	boolean reloading = false;
	/** 各页面类型的失败次数 */
	int[] failureCounts = new int[2];

	/** 已取到的结果页数 */
	private int page = 0;

	private KeywordClickListener keywordClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mywallpaper_search);
		context = this;

		HeaderView header = (HeaderView) findViewById(R.id.search_header);
		header.setTitle(getString(R.string.search_title));
		header.setBackClickListener(new SearchCloseClickListener(this));

		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton = findViewById(R.id.search_clear);
		clearButton.setOnClickListener(new ReloadClickListener(this));
		searchButton = findViewById(R.id.search_submit);
		searchButton.setOnClickListener(new SearchSubmitClickListener(this));
		findViewById(R.id.search_hot).setOnClickListener(new HotKeywordsClickListener(this));
		findViewById(R.id.search_retry).setOnClickListener(new SearchRetryClickListener(this));

		loadingView = findViewById(R.id.search_loading);
		keywordLayout = findViewById(R.id.keyword_layout);
		keywordContainer = (LinearLayout) findViewById(R.id.keyword_container);
		emptyView = findViewById(R.id.search_empty);
		failureView = findViewById(R.id.search_failure);
		resultList = (SearchResultListView) findViewById(R.id.result_list);
		resultList.setLoadMoreListener(new LoadMoreListener(this));
		// Created once and shared by every keyword label that showKeywords inflates.
		keywordClickListener = new KeywordClickListener(this);

		// The screen opens on the hot keywords.
		requestPage(0, true);
	}

	/**
	 * 请求一页；fresh为true时从第一页开始，清空结果并只显示加载中
	 */
	final void requestPage(int type, boolean fresh) {
		// A fresh request resets page to 0, so the next search asks for page 1, and empties the
		// list. A load-more call (fresh false) keeps page and the rows already shown and only
		// raises the flags.
		if (fresh) {
			page = 0;
			resultList.clear();
			resultList.setVisibility(View.GONE);
			keywordLayout.setVisibility(View.GONE);
			failureView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		}
		pageType = type;
		searching = true;
		// Both flags are set so that isBusy reports true until onSearchFinished clears them.
		resultList.setLoading(true);
		new LoadResultThread(this, (byte) 0).start();
	}

	/**
	 * 在后台线程中取当前页面类型的一页。热门关键字为空时算作失败。
	 */
	final PageResult fetchPage() {
		PageResult result = new PageResult(this);
		if (pageType == 0) {
			// A null array counts as a failure, while an empty array becomes an empty list.
			String[] keywords = WallpaperApi.fetchKeywords(context, 1);
			if (keywords == null) {
				result.failed = true;
			} else {
				// Copied into an ArrayList because Arrays.asList gives a fixed-size list.
				result.items = new ArrayList(Arrays.asList(keywords));
			}
		} else {
			// page counts the pages already fetched, so page + 1 is the one requested: after two
			// pages, page 3 is asked for.
			PagedListResult listResult = WallpaperApi.searchWallpapers(context, keyword, page + 1);
			// 99: the fallback page replaces the rows shown.
			result.resultCode = reloading ? 99 : listResult.getResult().getResultCode();
			// isRequestOk() is true when the request went through. atLastPage is set when the last
			// page has come, as ThemeListFragment reads it.
			if (!listResult.getResult().isRequestOk()) {
				// A failed page leaves page unchanged, so a retry asks for the same page again.
				result.failed = true;
			} else {
				page++;
				result.items = listResult.list;
				result.hasMore = !listResult.atLastPage;
			}
		}
		return result;
	}

	/**
	 * 一页没有结果(或请求失败)时，回到第一页重取一次
	 */
	final void loadFallbackPage() {
		// Only resets the counter, so the next fetchPage asks for page 1.
		page = 0;
	}

	/**
	 * msg.what: 0 失败，1 显示结果列表，2 无可显示：热门关键字，或搜索无结果的提示
	 */
	final void handlePageMessage(Message msg) {
		List items = (List) msg.obj;
		// On a failure with rows already shown, only a toast appears and the list stays; with no
		// rows, the failure view appears instead.
		if (msg.what == 0) {
			if (resultList.hasItems()) {
				ThemeToast.show(context, R.string.theme_wallpaper_txt_network_problem);
			} else {
				failureView.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == 1) {
			// arg1 99 marks the fallback first page, so old rows are cleared before the new ones
			// are added; any other code appends.
			if (msg.arg1 == 99) {
				resultList.clear();
			}
			resultList.addItems(items);
			// arg2 999 means more pages exist; any other value marks the adapter as being at its
			// last page.
			resultList.setHasMore(msg.arg2 == 999);
			resultList.setVisibility(View.VISIBLE);
			// The refresh is posted rather than run at once, so it happens after this message's
			// view changes.
			handler.post(new RefreshListRunnable(this));
		} else {
			// No match keeps the hot keywords shown before under the empty notice.
			if (pageType == 0) {
				showKeywords(items);
			}
			// Page type 1 with nothing to show reveals the empty notice; page type 0 hides it.
			emptyView.setVisibility(pageType == 1 ? View.VISIBLE : View.GONE);
			resultList.setVisibility(View.GONE);
			keywordLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 热门关键字，每行三个，点击即搜索 */
	private void showKeywords(List keywords) {
		keywordContainer.removeAllViews();
		LinearLayout row = null;
		for (int i = 0; i < keywords.size(); i++) {
			// A new row starts at indices 0, 3, 6 and so on, so seven keywords give rows of 3, 3
			// and 1.
			if (i % 3 == 0) {
				row = new LinearLayout(this);
				keywordContainer.addView(row);
			}
			// Inflated against row so its layout params suit a LinearLayout, but attached only by
			// the addView below.
			TextView label = (TextView) getLayoutInflater().inflate(
					R.layout.mywallpaper_search_keyword_item, row, false);
			label.setText((String) keywords.get(i));
			label.setOnClickListener(keywordClickListener);
			row.addView(label);
		}
	}

	final void onSearchFinished() {
		searching = false;
		resultList.setLoading(false);
		// Hiding the loading view is posted to the handler rather than done here.
		handler.post(new HideLoadingRunnable(this));
	}

	final boolean isBusy() {
		// True while a request is in flight or the result list is loading more;
		// HotKeywordsClickListener uses it to skip a new request.
		return searching || resultList.isLoading();
	}

	final void showEmptyKeywordError() {
		ThemeToast.show(context, R.string.search_keyword_empty);
	}

	/**
	 * 清空搜索框并回到热门关键字
	 */
	final void reloadDefault() {
		// Hidden first, so the text watcher ignores the clearing below.
		clearButton.setVisibility(View.INVISIBLE);
		if (searchInput.length() > 0) {
			// Cleared only when there is text, avoiding a needless text-change event.
			searchInput.setText("");
		}
		requestPage(0, true);
	}
}
