/*
 * Builds the wallpaper home screen: a header whose left icon and right search text get their own
 * click listeners, a tab strip tied to a pager of three fragments, and a sliding menu behind the
 * content with a cache size label and five entries sharing one listener. Clearing the cache is a
 * two-step flow. clearCache either queues a size calculation or, once hasCache is true, disables
 * the clear entry, shows a dialog and queues ClearCacheTask on BackgroundExecutor.
 * onCacheSizeReady resumes a clear the user asked for, and the static helpers let callers that
 * hold the activity update the dialog, the label and the entry.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingFragmentActivity;
import com.nd.hilauncherdev.common.util.BackgroundExecutor;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.config.AppConfig;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.mytheme.act.SplashActivity;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.LocalWallpaperFragment;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 壁纸主界面：分类、最新、本地三页，左侧滑出菜单（缓存清理、一键换壁纸、其他壁纸应用、意见反馈、关于）
 */
public class WallPaperMain extends SlidingFragmentActivity {

	WallPaperViewPager viewPager;
	WallPaperPagerAdapter pagerAdapter;
	HashMap requestParams = new HashMap();

	/**
	 * The page shown before the current one; WallPaperPageChangeListener keeps it.
	 */
	int selectedPage = 0;
	/**
	 * Counts scroll callbacks at the left edge; -1 after a reset.
	 */
	int edgeScrollCount = -1;

	WallPaperMainHandler handler = new WallPaperMainHandler(this);

	/**
	 * Folders whose files all count as cache: the thumbnail cache and the app's cache folder. The
	 * image cache is counted by WallpaperUtil, which keeps the saved wallpapers in it.
	 */
	String[] cacheDirs = { DrawableLoader.thumbCacheDir, AppConfig.CACHE_DIR };
	/**
	 * Picks clearCache's branch: false sends it to a size calculation first, and true starts
	 * clearing at once.
	 */
	boolean hasCache = false;
	/**
	 * Set when the clear entry asked for the size; onCacheSizeReady then goes on with the clearing.
	 */
	boolean cacheSizeRequested = false;
	/**
	 * One field holds both the calculating dialog and the clearing dialog, so hideProgress
	 * dismisses whichever was shown last.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set just before ClearCacheTask is queued, so it marks when the clearing dialog appeared.
	 */
	long clearStartTime;

	private TextView cacheSizeText;
	private TextView clearCacheItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_main);
		// The menu entries looked up below live in this behind layout, so it must be set before
		// those findViewById calls.
		setBehindContentView(R.layout.wallpaper_main_menu);

		// 开屏页只在第一次创建时显示
		if (savedInstanceState == null)
			startActivity(new Intent(this, SplashActivity.class));

		HeaderView header = (HeaderView) findViewById(R.id.wallpaper_main_header);
		header.setTitle(getString(R.string.app_name));
		header.setBackIcon(R.drawable.common_sort_menu);
		header.setBackClickListener(new OpenMenuClickListener(this));
		TextView search = new TextView(this);
		search.setText(R.string.wallpaper_main_search);
		search.setTextColor(Color.WHITE);
		// Only right padding is set, 12 dp converted to pixels, which keeps the text off the
		// header's edge.
		search.setPadding(0, 0, DisplayUtils.dipToPx(this, 12), 0);
		search.setOnClickListener(new OnlineSearchClickListener(this));
		header.setRightView(search);

		ArrayList fragments = new ArrayList();
		// 第一页在创建视图时就加载
		fragments.add(new WallPaperListFragment(true));
		fragments.add(new ThemeListFragment());
		fragments.add(new LocalWallpaperFragment());
		// Pages are matched to the tab titles by index, so this order must follow the order of
		// R.array.wallpaper_main_tabs.
		pagerAdapter = new WallPaperPagerAdapter(this, getSupportFragmentManager(), fragments);

		MyPhoneViewPagerTab tabs = (MyPhoneViewPagerTab) findViewById(R.id.wallpaper_main_tabs);
		tabs.setTitles(getResources().getStringArray(R.array.wallpaper_main_tabs));
		viewPager = (WallPaperViewPager) findViewById(R.id.wallpaper_main_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new WallPaperPageChangeListener(this, tabs));
		tabs.setViewPager(viewPager);

		cacheSizeText = (TextView) findViewById(R.id.menu_cache_size);
		clearCacheItem = (TextView) findViewById(R.id.menu_clear_cache);
		MenuItemClickListener menuListener = new MenuItemClickListener(this);
		clearCacheItem.setOnClickListener(menuListener);
		findViewById(R.id.menu_onekey).setOnClickListener(menuListener);
		findViewById(R.id.menu_other_apps).setOnClickListener(menuListener);
		findViewById(R.id.menu_feedback).setOnClickListener(menuListener);
		findViewById(R.id.menu_about).setOnClickListener(menuListener);
		getSlidingMenu().setOnOpenedListener(new MenuOpenedListener(this));
		getSlidingMenu().setOnClosedListener(new MenuClosedListener(this));
	}

	/**
	 * 菜单打开时重新计算缓存大小
	 */
	final void onMenuOpened() {
		// Runs on every open, so the label is recomputed each time, and the work stays off the UI
		// thread.
		BackgroundExecutor.execute(new CalculateCacheSizeTask(this));
	}

	/**
	 * 清除缓存；还不知道有缓存时先计算大小，算完由onCacheSizeReady接着清除
	 */
	final void clearCache() {
		if (!hasCache) {
			cacheSizeRequested = true;
			progressDialog = ProgressDialog.show(this, null, getString(R.string.wallpaper_main_cache_calculating));
			BackgroundExecutor.execute(new CalculateCacheSizeTask(this));
			return;
		}
		// Disabled so a second tap cannot queue another ClearCacheTask; onCacheCleared turns it
		// back on.
		clearCacheItem.setEnabled(false);
		clearStartTime = System.currentTimeMillis();
		progressDialog = ProgressDialog.show(this, null, getString(R.string.wallpaper_main_cache_clearing));
		BackgroundExecutor.execute(new ClearCacheTask(this));
	}

	final void onCacheSizeReady() {
		cacheSizeRequested = false;
		// With hasCache true this re-enters clearCache, which now takes its clearing branch; with
		// false it shows a short toast and stops.
		if (hasCache)
			clearCache();
		else
			Toast.makeText(this, "无缓存", Toast.LENGTH_SHORT).show();
	}

	static void hideProgress(WallPaperMain main) {
		// progressDialog is null until clearCache first runs and may already be dismissed, so both
		// cases are checked.
		if (main.progressDialog != null && main.progressDialog.isShowing())
			main.progressDialog.dismiss();
	}

	static void showCacheSize(WallPaperMain main, String size) {
		// Static and taking the activity as an argument, so a caller that holds only a reference
		// can update the label.
		main.cacheSizeText.setText(size);
	}

	static void onCacheCleared(WallPaperMain main) {
		main.clearCacheItem.setEnabled(true);
	}
}
