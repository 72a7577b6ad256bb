/*
 * Fetches recommended wallpaper categories off the main thread and updates the fragment's paging
 * state. It then posts an error, empty or results runnable to the fragment's handler.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;

final class LoadPagesRunnable implements Runnable {

	private final WallPaperListFragment fragment;

	LoadPagesRunnable(WallPaperListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PagedListResult result = WallpaperApi.fetchRecommendedCategories(fragment.activity);
		// A null result posts nothing, so the loading views stay as they are.
		if (result == null) {
			return;
		}
		fragment.endReached = result.atLastPage;
		if (!result.getResult().isRequestOk()) {
			fragment.handler.post(new NetworkErrorRunnable(fragment));
		} else {
			if (result.list == null || result.list.size() <= 0) {
				fragment.handler.post(new EmptyResultRunnable(fragment));
			} else {
				// page grows only while more pages remain; e.g. 1 becomes 2 unless atLastPage is
				// set.
				if (!fragment.endReached) {
					fragment.page++;
				}
				fragment.handler.post(new ShowResultRunnable(fragment, result));
			}
		}
	}
}
