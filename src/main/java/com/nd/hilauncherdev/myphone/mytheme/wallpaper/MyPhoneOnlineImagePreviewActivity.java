/*
 * Pages through online wallpapers in a gallery of preview images, with set and crop actions and a
 * detail pager for the selected item. onCreate copies the items from the intent and selects the
 * start position. updateButtons refreshes the crop button, re-arms the set button after a delay
 * and points the detail pager at currentItem; the static updateButtons gives other classes in the
 * package a way to reach it. Tapping the set button resets the progress display and runs
 * DownloadWallpaperTask on a new thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.WallPaperDetailLazyViewPager;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.WallpaperDetailTabView;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 在线壁纸预览：左右滑动查看壁纸，下载后设为壁纸或裁剪，下方显示详情和相关壁纸。
 * "listResult" holds the WallpaperItems, "currentImageIndex" the one shown first and
 * "eventType" the list it was opened from (sent with the analytics events).
 */
public class MyPhoneOnlineImagePreviewActivity extends Activity implements View.OnClickListener {

	/** 切换壁纸后，设为壁纸按钮等待这么久才可用，滑过的壁纸不会被误设 */
	private static final long ENABLE_DELAY = 500L;

	Context context;

	/**
	 * Created on the UI thread; updateButtons posts CheckEnableTask to it with a delay, and
	 * onDestroy removes everything still queued.
	 */
	Handler handler = new Handler();

	LayoutInflater inflater;

	/**
	 * Raw list of WallpaperItem; index i matches gallery position i, because the preview urls are
	 * added in the same order.
	 */
	ArrayList items = new ArrayList();

	WallpaperItem currentItem;

	int selectedPosition;

	/**
	 * The eventType extra as text; a missing extra gives "0".
	 */
	String analyticsLabel;

	/** 下载进度，负数表示重新开始 */
	int progress;

	ProgressBar progressBar;

	TextView progressText;

	View progressLayout;

	Runnable progressRunnable = new ProgressTask(this);

	Button setWallpaperButton;

	private Button cropButton;

	private Gallery gallery;

	private View imageLoading;

	private WallpaperDetailTabView detailView;

	private WallPaperDetailLazyViewPager detailPager;

	/** 详情页正在显示的壁纸 */
	private WallpaperItem detailItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.mywallpaper_online_preview);

		Intent intent = getIntent();
		ArrayList list = intent.getParcelableArrayListExtra("listResult");
		if (list != null) {
			items.addAll(list);
		}
		analyticsLabel = String.valueOf(intent.getIntExtra("eventType", 0));
		selectedPosition = intent.getIntExtra("currentImageIndex", 0);

		HeaderView headerView = (HeaderView) findViewById(R.id.online_preview_header);
		headerView.setTitle(getString(R.string.wallpaper_online_preview_title));
		headerView.setBackClickListener(new CloseClickListener(this));

		imageLoading = findViewById(R.id.online_preview_image_loading);
		progressLayout = findViewById(R.id.online_preview_progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.online_preview_progress_bar);
		progressText = (TextView) findViewById(R.id.online_preview_progress_text);
		setWallpaperButton = (Button) findViewById(R.id.online_preview_set_wallpaper);
		setWallpaperButton.setOnClickListener(this);
		cropButton = (Button) findViewById(R.id.online_preview_crop);
		// The crop button has its own DownloadClickListener, not this activity, so onClick here
		// only ever serves the set button.
		cropButton.setOnClickListener(new DownloadClickListener(this));
		detailView = (WallpaperDetailTabView) findViewById(R.id.online_preview_detail);
		detailPager = (WallPaperDetailLazyViewPager) detailView.findViewById(R.id.pager);

		// The gallery shows each item's preview image.
		ArrayList previewUrls = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			previewUrls.add(((WallpaperItem) items.get(i)).previewImageUrl);
		}
		gallery = (Gallery) findViewById(R.id.online_preview_gallery);
		OnlineImageAdapter imageAdapter = new OnlineImageAdapter(this, gallery);
		imageAdapter.addImages(previewUrls);
		gallery.setAdapter(imageAdapter);
		gallery.setOnItemSelectedListener(new GallerySelectListener(this));
		// With no items, currentItem stays null and updateButtons is never called, so the buttons
		// keep their inflated state.
		if (items.size() > 0) {
			// selectedPosition must lie within the list; it is not clamped here.
			currentItem = (WallpaperItem) items.get(selectedPosition);
			gallery.setSelection(selectedPosition);
			updateButtons();
		}
	}

	static void updateButtons(MyPhoneOnlineImagePreviewActivity activity) {
		activity.updateButtons();
	}

	/**
	 * 按当前壁纸刷新按钮和详情：裁剪只在壁纸已下载时可用；设为壁纸在停留片刻后由CheckEnableTask打开。
	 */
	private void updateButtons() {
		// A null path, or a path whose file does not exist, means the wallpaper is not downloaded,
		// so crop stays disabled.
		String path = WallpaperFiles.getItemPath(currentItem);
		cropButton.setEnabled(path != null && new File(path).exists());
		// Every call disables the set button at once and posts its own CheckEnableTask. With
		// ENABLE_DELAY at 500 ms, a tap within half a second of landing on an item finds the
		// button still off.
		setWallpaperButton.setEnabled(false);
		handler.postDelayed(new CheckEnableTask(this, path), ENABLE_DELAY);
		// The pager is only pointed at a new item when the item actually changed, so repeat calls
		// for the same wallpaper don't reload the details.
		if (detailItem != currentItem) {
			detailItem = currentItem;
			detailPager.setItem(currentItem);
		}
	}

	@Override
	public void onClick(View view) {
		// The button stays disabled until the wallpaper is set or the download fails.
		setWallpaperButton.setEnabled(false);
		progress = -1;
		// Bar and text are reset to 0% before the thread starts, so a previous download's value
		// never shows.
		progressBar.setProgress(0);
		progressText.setText("0%");
		progressLayout.setVisibility(View.VISIBLE);
		new Thread(new DownloadWallpaperTask(this, currentItem)).start();
	}

	final void showImageLoading() {
		imageLoading.setVisibility(View.VISIBLE);
	}

	final void hideImageLoading() {
		imageLoading.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Drops pending CheckEnableTask posts and any other queued work so nothing touches the
		// views after destroy.
		handler.removeCallbacksAndMessages(null);
		detailView.onDetach();
		super.onDestroy();
	}
}
