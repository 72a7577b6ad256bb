/*
 * ListView for search results that owns a WallpaperGridAdapter and gives the search activity a
 * narrow set of operations on it: adding, clearing, refreshing and marking the last page. It also
 * keeps the loading flag that the activity sets, clears and reads through isBusy.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.UpdateCallback;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.WallpaperGridAdapter;

import java.util.List;

/**
 * 搜索结果列表：每行两张壁纸，点击打开在线预览，滚到底部时加载下一页
 */
public final class SearchResultListView extends ListView {

	private final WallpaperGridAdapter adapter;

	/** 正在请求一页结果 */
	private boolean loading = false;

	public SearchResultListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new WallpaperGridAdapter(context, this);
		// eventType 4 makes a tap on a result submit the search's preview event.
		adapter.setEventType(4);
		setAdapter(adapter);
	}

	final void setLoadMoreListener(UpdateCallback callback) {
		adapter.setLoadMoreListener(callback);
	}

	final boolean hasItems() {
		return adapter.itemCount() > 0;
	}

	final boolean isLoading() {
		return loading;
	}

	final void setLoading(boolean loading) {
		this.loading = loading;
	}

	final int size() {
		return adapter.itemCount();
	}

	final void addItems(List items) {
		adapter.addItems(items);
	}

	/**
	 * The adapter's atLastPage flag keeps its scroll listener from asking for more, so it is set
	 * once the last page is in.
	 */
	final void setHasMore(boolean hasMore) {
		// Inverted, so that hasMore true clears atLastPage.
		adapter.setAtLastPage(!hasMore);
	}

	final void clear() {
		// reset empties the adapter, and the notify makes the list drop the old rows right away.
		adapter.reset();
		adapter.notifyDataSetChanged();
	}

	/** 刷新列表并加载可见的缩略图 */
	final void refresh() {
		adapter.notifyDataSetChanged();
		// scheduleLoad comes after the notify so thumbnail loading sees the new rows.
		adapter.scheduleLoad();
	}
}
