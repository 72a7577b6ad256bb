/*
 * A retry click restarts the category load through startLoading, which skips the firstLoad and
 * ready checks in loadData.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	private final WallPaperListFragment fragment;

	RetryClickListener(WallPaperListFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final void onClick(View v) {
        fragment.startLoading();
    }
}
