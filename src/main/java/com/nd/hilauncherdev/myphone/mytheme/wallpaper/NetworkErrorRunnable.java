package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.data.ThemeToast;
import com.xmnrou.xkrenou.R;

final class NetworkErrorRunnable implements Runnable {
	
	private final WallPaperListFragment fragment;
	
	NetworkErrorRunnable(WallPaperListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// While firstPage is set, the error layout shows and firstLoad is restored so the page loads
		// again; otherwise only the loading row hides.
		if (fragment.firstPage) {
			fragment.firstLoad = true;
			fragment.waitLayout.setVisibility(View.GONE);
			fragment.errorLayout.setVisibility(View.VISIBLE);
		} else {
			fragment.loadingMoreLayout.setVisibility(View.GONE);
		}
		ThemeToast.show(fragment.activity, R.string.theme_wallpaper_txt_network_problem);
	}
}
