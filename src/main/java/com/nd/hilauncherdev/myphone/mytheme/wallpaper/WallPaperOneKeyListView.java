/*
 * Shows saved wallpapers as a list with a header, a wait layout, a no-data hint, a network-error
 * layout with retry, and a hidden delete bar at the bottom. startLoading shows the wait layout and
 * runs OneKeyListRefreshTask on a new thread; loadWallpapers scans the wallpaper directory and
 * posts a show-result or empty task through handler. The list wraps the LocalWallpaperAdapter
 * because of the header, so every accessor unwraps it. init registers a broadcast receiver that
 * release unregisters.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;
import com.nd.hilauncherdev.myphone.mytheme.view.CommonAppView;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallPaperOneKeyListView extends CommonAppView {
	
	HashMap imageMap = new HashMap();
	
	/**
	 * True while idle; startLoading sets it false and markLoadFinished sets it back.
	 */
	boolean loadFinished = true;
	
	HashMap seenIds = new HashMap();
	
	Context context;
	
	boolean reachedEnd = false;
	
	/**
	 * Starts at 1; loadWallpapers advances it only when the result is not the last page.
	 */
	int page = 1;
	
	int pageSize = 15;
	
	LayoutInflater inflater = null;
	
	ArrayList wallpaperList = new ArrayList();
	
	ListView listView;
	
	Handler handler = new Handler();
	
	
	View waitLayout;
	
	LinearLayout loadingMoreLayout;

	LinearLayout networkErrorLayout;
	
	View refreshButton;
	
	private View loadingView;
	
	RelativeLayout noDataLayout;
	
	
	ProgressDialog progressDialog;
	private Button cancelButton;

	Button deleteButton;

	LinearLayout deleteBar;
	
	private ListHeaderView headerView;
	
	public WallPaperOneKeyListView(Context context) {
		super(context);
		init(context);
	}

	public WallPaperOneKeyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		// Inflates into this view itself, so the findViewById calls below search the inflated
		// layout.
		inflateLayout(R.layout.mywallpaper_theme_list);

		inflater = LayoutInflater.from(this.context);

		listView = (ListView)findViewById(R.id.theme_shop_theme_list_ranking);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setDividerHeight(DisplayUtils.dipToPx(this.context, 14.0F));

		headerView = new ListHeaderView(this, listView.getContext());
		// The header is not selectable, and adding it makes the list wrap the adapter in a
		// HeaderViewListAdapter.
		listView.addHeaderView(headerView, null, false);

		waitLayout = findViewById(R.id.wait_layout);
		loadingView = ViewFactory.createLoadingView(context, waitLayout, 1);
		
		loadingMoreLayout = (LinearLayout)findViewById(R.id.wait_layout2);

		networkErrorLayout = (LinearLayout)findViewById(R.id.neterror_layout);
		
		refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshButton.setOnClickListener(new OneKeyListRetryListener(this));
		
		waitLayout.setVisibility(View.VISIBLE);
		
		LocalWallpaperAdapter adapter = new LocalWallpaperAdapter(
				this, listView);

		listView.setAdapter(adapter);
		
		noDataLayout = (RelativeLayout)findViewById(R.id.nodata);
		ViewFactory.createHintView(context, noDataLayout,
				R.string.myhone_wp_no_data_text_title,
				R.string.theme_wallpaper_onekey_no_data_text);
		noDataLayout.setVisibility(View.GONE);
		
		deleteBar = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.delete_button_layout, null);
		
		cancelButton = (Button)deleteBar.findViewById(R.id.cancel_btn);
		deleteButton = (Button)deleteBar.findViewById(R.id.del_btn);

		cancelButton.setOnClickListener(new OneKeyListCancelClickListener(this));
		deleteButton.setOnClickListener(new OneKeyListDeleteClickListener(this));
		
		deleteBar.setVisibility(View.GONE);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;

		addView(deleteBar, params);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nd.hilauncherdev.myphone.mytheme.wallpaper." + "localWallpaperNotify");
		
		// notifyReceiver is already set here because field initializers run before the constructor
		// body calls init; release must unregister it.
		context.registerReceiver(notifyReceiver,filter);
	}

	static void showItems(WallPaperOneKeyListView view, List list) {
		// A null list is treated as empty, so the adapter always receives a list.
		List data = list == null ? new ArrayList() : list;
		// The header made the list wrap the adapter, so the LocalWallpaperAdapter is unwrapped
		// before items are appended and the change is announced.
		LocalWallpaperAdapter adapter = (LocalWallpaperAdapter) ((HeaderViewListAdapter) view.listView.getAdapter()).getWrappedAdapter();
		adapter.addItems(data);
		adapter.notifyDataSetChanged();
	}
	
	static Drawable loadDrawableFromPath(String path) {
		Drawable d = null;
		try {
			d = Drawable.createFromPath(path);
			// A null result means the file could not be decoded, so it is deleted and null is
			// returned.
			if( d == null ){
				Log.e("AsyncImageLoader", "图片文件被损坏 null");
				CacheUtils.deleteFile(path);
			}
		} catch (OutOfMemoryError ex ) {
			Log.e("AsyncImageLoader","Out of memory",ex);
			System.gc();
		}catch( Exception e ){
			e.printStackTrace();
		}
		return d;
	}

	// Builds the list of saved wallpapers; empty files are deleted together with their thumbnails
	static void loadWallpapers(WallPaperOneKeyListView view) {
		PagedListResult result = new PagedListResult();
		// The whole directory is read as one page, so the result is marked as the last page with
		// no record total.
		result.getPageInfo().totalRecordNums = 0;
		result.atLastPage = true;
		String thumbDir = WallpaperFiles.getThumbDir();
		// Thumbnail names are listed once; each wallpaper is then matched by the same file name.
		List thumbNames = CacheUtils.listFileNames(thumbDir, CacheUtils.FILE_FILTER);
		String wallpaperDir = WallpaperFiles.getWallpaperDir();
		for (String name : (List<String>) WallpaperFiles.listWallpapers()) {
			String path = wallpaperDir + "/" + name;
			// File.length is 0 both for an empty file and for a missing one; either way the
			// wallpaper and its same-named thumbnail are removed and skipped.
			if (new File(path).length() == 0L) {
				CacheUtils.deleteFile(path);
				CacheUtils.deleteFile(thumbDir + "/" + name);
				continue;
			}
			WallpaperItem item = new WallpaperItem();
			if (thumbNames.contains(name)) {
				item.thumbPath = thumbDir + "/" + name;
			} else {
				item.thumbPath = null;
				String thumbPath = thumbDir + "/" + name;
				// falls back to the full image when no thumbnail could be made
				if (WallpaperFiles.createThumbnail(path, thumbPath)) {
					item.thumbPath = thumbPath;
				} else {
					item.thumbPath = path;
				}
			}
			item.filePath = path;
			// previewImageUrl carries the formatted size of the full file, not a URL.
			item.previewImageUrl = WallpaperUtil.formatFileSize(new File(item.filePath).length());
			result.list.add(item);
		}
		// atLastPage is true here, so reachedEnd becomes true and page is not advanced.
		view.reachedEnd = result.atLastPage;
		if (result.list != null && result.list.size() > 0) {
			if (!view.reachedEnd) {
				view.page++;
			}
			// Results reach the UI only through handler posts: a non-empty list is shown,
			// otherwise the empty-state task runs.
			view.handler.post(new OneKeyListShowResultTask(view, result));
		} else {
			view.handler.post(new OneKeyListEmptyTask(view));
		}
	}

	static void markLoadFinished(WallPaperOneKeyListView view) {
		view.loadFinished = true;
	}

	@Override
	public final void inflateLayout(int id) {
		LayoutInflater.from(context).inflate(id, this);
	}

	public final void setProgressDialog(ProgressDialog dialog) {
		// A null dialog is ignored, keeping any dialog set before.
		if (dialog != null) {
			progressDialog = dialog;
		}
	}
	
	public final void startLoading(HashMap map) {
		loadFinished = false;
		imageMap = map;
		
		waitLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.GONE);
		
		// Each call starts a separate thread; loadFinished stays false until markLoadFinished.
		new Thread(new OneKeyListRefreshTask(this)).start();
	}
	
	@Override
	public final void release(){
		super.release();
		// Pairs with the registration in init; unregistering a receiver that is not registered
		// makes unregisterReceiver throw IllegalArgumentException.
		context.unregisterReceiver(notifyReceiver);
	}

	@Override
	public final boolean isLoadFinished() {
		return loadFinished;
	}

	public final boolean isEditMode() {
		LocalWallpaperAdapter adapter = (LocalWallpaperAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		// A missing wrapped adapter counts as not being in edit mode.
		if (adapter == null) {
			return false;
		} else {
			return adapter.isEditMode();
		}
	}

	public final void clearSelection() {
		LocalWallpaperAdapter adapter = (LocalWallpaperAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		if (adapter != null) {
			adapter.setEditMode(false);
		}
	}

	public final void deleteSelected() {
		LocalWallpaperAdapter adapter = (LocalWallpaperAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		if (adapter != null) {
			adapter.deleteSelectedItems();
		}
		
	}
	
	private BroadcastReceiver notifyReceiver = new LocalWallpaperNotifyReceiver(this);
}
