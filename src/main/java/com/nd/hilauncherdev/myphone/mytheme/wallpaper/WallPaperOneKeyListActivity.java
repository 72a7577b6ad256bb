/*
 * Hosts a WallPaperOneKeyListView that starts loading with an empty parameter map as soon as the
 * activity is created. The header's back button closes the activity, and its sort button is made
 * visible and reused to open the swap settings. The back key and onDestroy defer to the view, for
 * leaving edit mode and for cleanup.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.xmnrou.xkrenou.R;

import java.util.HashMap;

/**
 * 一键换壁纸列表：显示壁纸目录中的壁纸，标题栏右侧进入一键换壁纸设置。
 */
public class WallPaperOneKeyListActivity extends Activity {

	private WallPaperOneKeyListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mywallpaper_onekey_list);

		HeaderView headerView = (HeaderView) findViewById(R.id.onekey_list_header);
		headerView.setTitle(getString(R.string.wallpaper_onekey_title));
		headerView.setBackClickListener(new OneKeyListCloseListener(this));
		headerView.setSortVisibility(View.VISIBLE);
		headerView.setSortClickListener(new SwapWallpaperClickListener(this));

		listView = (WallPaperOneKeyListView) findViewById(R.id.onekey_list_view);
		// The dialog is built with this activity as its context and handed to the view.
		listView.setProgressDialog(new ProgressDialog(this));
		listView.startLoading(new HashMap());
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode.
		if (listView.isEditMode()) {
			listView.clearSelection();
			// Returning here consumes the key, so the activity stays open.
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the view's receiver.
		listView.release();
		super.onDestroy();
	}
}
