/*
 * Shows local wallpaper files in a swipeable gallery and lets the user set the selected one as
 * wallpaper or delete it. onCreate builds imagePaths from the intent and hands that same list to
 * LocalImageAdapter. Both actions disable the set button, show a progress dialog and run
 * SetWallpaperTask or DeleteLocalPaperTask on a new thread. Those tasks reach back into this
 * activity through its package-visible fields, and dismissProgressDialog closes the dialog once
 * they finish.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;

/**
 * 本地壁纸预览：左右滑动查看本地壁纸，可设为壁纸或删除。
 * The images come as the path list "list" (local tab) or as the WallpaperItems "listResult"
 * (one-key list, whose filePath is the file); "currentImageIndex" is the image shown first.
 */
public class MyPhoneLocalImagePreviewActivity extends Activity implements View.OnClickListener {

	Context context;

	Handler handler = new Handler();

	LayoutInflater inflater;

	LocalImageAdapter imageAdapter;

	/**
	 * Raw list of String paths shared with the adapter; index i is gallery position i.
	 */
	ArrayList imagePaths = new ArrayList();

	Button setWallpaperButton;

	private Button deleteButton;

	private Gallery gallery;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.mywallpaper_local_preview);

		Intent intent = getIntent();
		// The path list takes priority, and listResult is read only when no list extra was sent.
		// With neither extra, imagePaths stays empty.
		ArrayList list = intent.getStringArrayListExtra("list");
		if (list != null) {
			imagePaths.addAll(list);
		} else {
			ArrayList items = intent.getParcelableArrayListExtra("listResult");
			for (int i = 0; items != null && i < items.size(); i++) {
				imagePaths.add(((WallpaperItem) items.get(i)).filePath);
			}
		}

		HeaderView headerView = (HeaderView) findViewById(R.id.local_preview_header);
		headerView.setTitle(getString(R.string.wallpaper_local_preview_title));
		headerView.setBackClickListener(this);

		gallery = (Gallery) findViewById(R.id.local_preview_gallery);
		imageAdapter = new LocalImageAdapter(this, gallery);
		// The adapter keeps this list itself, so a path removed here leaves the gallery too.
		imageAdapter.setImages(imagePaths);
		gallery.setAdapter(imageAdapter);
		// Falls back to the first image when the extra is missing.
		gallery.setSelection(intent.getIntExtra("currentImageIndex", 0));

		setWallpaperButton = (Button) findViewById(R.id.local_preview_set_wallpaper);
		setWallpaperButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.local_preview_delete);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == setWallpaperButton) {
			// The button stays disabled until the wallpaper is set.
			setWallpaperButton.setEnabled(false);
			showProgressDialog(getString(R.string.wallpaper_apply_loading));
			new Thread(new SetWallpaperTask(this, (String) imagePaths.get(gallery.getSelectedItemPosition()))).start();
		} else if (view == deleteButton) {
			// The path leaves imagePaths before the delete thread starts. So when PaperDeletedTask
			// calls notifyDataSetChanged and checks whether any images remain, the gallery already
			// lacks it.
			String path = (String) imagePaths.remove(gallery.getSelectedItemPosition());
			setWallpaperButton.setEnabled(false);
			showProgressDialog(getString(R.string.myphone_hint_deleteing));
			new Thread(new DeleteLocalPaperTask(this, path)).start();
		} else {
			// Any other view is the header's back button, since this activity is also its click
			// listener.
			finish();
		}
	}

	private void showProgressDialog(String message) {
		// Each call makes a new dialog and replaces the reference, so dismissProgressDialog only
		// ever closes the latest one.
		progressDialog = UiUtils.createProgressDialog(this, message);
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog still showing if the activity goes away before a task finishes.
		dismissProgressDialog();
		imageAdapter.clear();
		super.onDestroy();
	}
}
