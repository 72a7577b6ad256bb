/*
 * Adapter for a list in which each row holds two wallpapers side by side, so row r shows items 2r
 * and 2r+1. getView binds each cell from the memory cache, using a key chosen by whether a local
 * cache file exists. Once scrolling stops, loadVisibleRange finds the cells by that same key and
 * starts the actual loads. The scroll listener installed here keeps the visible row range and the
 * idle flag current, and asks loadMoreListener for more items near the end of the list. addItems,
 * setAtLastPage and reset manage the paged item list.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸列表适配器
 * 
 */
public final class WallpaperGridAdapter extends BaseAdapter {

	Context context;
	/**
	 * First and last visible rows (rows, not items), written by the scroll listener. lastVisible
	 * is inclusive.
	 */
	int firstVisible;
	int lastVisible;
	private LayoutInflater inflater = null;
	ListView listView;
	/**
	 * True while the list is not scrolling. loadVisibleRange does nothing when it is false, and
	 * stops its loop as soon as it turns false.
	 */
	boolean idle;
	private boolean atLastPage;
	UpdateCallback loadMoreListener;
	Handler handler;
	/**
	 * Time in ms of the last load-more request, used to keep requests at least 450 ms apart.
	 */
	long lastLoadTime;
	/**
	 * Flat list of WallpaperItem objects. The field is final, so reset clears the list instead of
	 * replacing it.
	 */
	final ArrayList items;
	/**
	 * Chooses the analytics event sent when a preview opens. Only 1, 3 and 4 send one.
	 */
	int eventType;

	public WallpaperGridAdapter(Context context, ListView listView) {
		firstVisible = 0;
		lastVisible = 0;

		idle = true;
		atLastPage = false;
		handler = new Handler();
		lastLoadTime = 0L;
		items = new ArrayList();
		eventType = 0;

		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(this.context);
		// Field initializers run before the constructor body, so scrollListener already exists
		// here.
		this.listView.setOnScrollListener(scrollListener);
		// Three 14 dp gaps are taken off the screen width before it is split into two columns.
		// Example: on a 1080 px screen where 14 dp is 42 px, the gap is 126 px, each column is 477
		// px wide, and the item height is 397 px.
		gapPx = 3 * DisplayUtils
				.dipToPx(context, 14F);
		columnWidth = (DisplayUtils.getScreenWidth(context) - gapPx) / 2;
		itemHeight = (int) (columnWidth / 1.2F);
	}

	AbsListView.OnScrollListener scrollListener = new GridScrollListener(this);

	/**
	 * The key set here must be the one loadVisibleRange and the image callbacks search for with
	 * findViewWithTag. The local thumbnail key is used when the local file exists; otherwise the
	 * remote key built from wallpaperItem.previewImageUrl is used. A cache miss passes null to showDrawable.
	 */
	private void bindThumbnail(TextView textView, MyImageView imageView,
			WallpaperItem wallpaperItem, int position, int columnWidth,
			int height) {
		// The listener captures the flat item index, which the preview uses as its starting image.
		imageView.setOnClickListener(new ImagePreviewClickListener(this,
				position));

		textView.setVisibility(View.INVISIBLE);

		Drawable thumbnail;
		String wallpaperUrl = wallpaperItem.wallpaperUrl;
		String prefPath = DrawableLoader.getCachePath(wallpaperUrl);
		String thumbnailPath = DrawableLoader.buildKey(prefPath, columnWidth, height);
		String remoteKey = DrawableLoader.buildKey(wallpaperItem.previewImageUrl,
				columnWidth, height);
		// The local thumbnail key is chosen only when the cache file for the full wallpaper exists
		// on disk.
		if((new File(prefPath)).exists()){
			imageView.setImageKey(thumbnailPath);
			thumbnail = DrawableLoader.getInstance().getCached(thumbnailPath);
		}else{
			imageView.setImageKey(remoteKey);
			thumbnail = DrawableLoader.getInstance().getCached(remoteKey);
		}
		imageView.showDrawable(thumbnail);
	}

	/**
	 * Clears the items and the last-page flag for a fresh listing. The visible range and
	 * lastLoadTime are kept.
	 */
	public final void reset() {
		atLastPage = false;
		idle = true;
		items.clear();
	}

	public final void setEventType(int eventType) {
		this.eventType = eventType;
	}

	/**
	 * Set once in the constructor. Every cell and every cache key uses these sizes, so the keys
	 * built in bindThumbnail and loadVisibleRange are the same.
	 */
	private int gapPx;
	private int columnWidth;
	private int itemHeight;

	/**
	 * Turns a range of rows into item indexes: start row s becomes item 2s and end row e becomes
	 * item 2e+1, both clamped into the list. Example: with 10 items, rows 1 to 3 give items 2 to
	 * 7, and rows 0 to 5 give items 0 to 9 after 11 is clamped to 9. The method is synchronized,
	 * so two posted tasks never run it at the same time.
	 */
	public final synchronized void loadVisibleRange(int start, int end) {
		if (listView == null) {
			return;
		}
		if (idle) {

			if (itemCount() == 0) {
				return;
			}

			// A negative start row, such as firstVisible - 1 when the first row is 0, becomes item
			// 0.
			start = start >= 0 ? start * 2 : 0;
			start = start <= itemCount() - 1 ? start : itemCount() - 1;
			end = end * 2 + 1;

			// An end row of -1, as when no rows are visible, gives -1 here and is raised to 1.
			if (end <= 0) {
				end = 1;
			}

			end = end <= itemCount() - 1 ? end : itemCount() - 1;
			// idle is checked again for each item, so a scroll that starts during the pass ends
			// it.
			for (; idle && start <= end && start < itemCount(); start++) {
				WallpaperItem wallpaperItem = null;
				try {
					// An index past the list ends the pass. Any exception while reading an item
					// also ends it, after the stack trace is printed.
					if (start > items.size() - 1) {
						wallpaperItem = null;
					} else {
						wallpaperItem = (WallpaperItem) items.get(start);
					}

					if (wallpaperItem == null) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}

		        String wallpaperUrl = wallpaperItem.wallpaperUrl;
		        String prefPath = DrawableLoader.getCachePath(wallpaperUrl);
		        String thumbnailPath = DrawableLoader.buildKey(prefPath, columnWidth, itemHeight);
		        String remoteKey = DrawableLoader.buildKey(wallpaperItem.previewImageUrl, columnWidth, itemHeight);
				// 查找缩略图
				boolean isFullImg = false;
				// Cells are searched by the local key first, then by the remote key. An item with
				// no cell under either key, such as one whose row is off screen, is skipped.
				MyImageView iv = (MyImageView) listView.findViewWithTag(thumbnailPath);
				if(iv == null){
					iv = (MyImageView) listView.findViewWithTag(remoteKey);
					isFullImg = true;
				}
				
				if (iv == null) {
					continue;
				}

				Drawable drawable = null;
				// 显示的是本地缩略图时，从本地文件加载
				if(!isFullImg){
			        if((new File(prefPath)).exists()){
			        	// 本地已经存在的情况下
			        	drawable = DrawableLoader.getInstance().loadDrawable(context ,prefPath, new ThumbnailCallback(this), columnWidth, itemHeight);
			        }
				}else{
					drawable = DrawableLoader.getInstance().loadRemoteDrawable(context,
							wallpaperItem.previewImageUrl,
							new ImageCallback(this), columnWidth, itemHeight);
				}
				// A non-null result is shown at once. The callbacks passed in show images that are
				// delivered to them under their key.
				if(drawable != null){
					iv.showDrawable(drawable);
				}
			}

		}
	}

	public final void setLoadMoreListener(UpdateCallback callback) {
		loadMoreListener = callback;
	}

	/**
	 * Appends a page of items after the existing ones. getCount grows with them, and a null list
	 * throws.
	 */
	public final void addItems(List items) {
		this.items.addAll(items);
	}

	public final void setAtLastPage(boolean atLastPage) {
		this.atLastPage = atLastPage;
	}

	public final boolean isScrolling() {
		return !idle;
	}

	/**
	 * Sets idle to false, so a load pass in progress stops at its next item and new passes return
	 * at once until the scroll listener sees the list idle again.
	 */
	public final void markScrolling() {
		idle = false;
	}

	public final int itemCount() {
		return items == null ? 0 : items.size();
	}

	public final void scheduleLoad() {
		// The handler was created in the constructor, so the task runs 350 ms later on the thread
		// that built the adapter.
		handler.postDelayed(new InitialLoadTask(this), 350L);
	}

	public final boolean isAtLastPage() {
		return atLastPage;
	}

	@Override
	public final int getCount() {
		// Rows needed for two items per row, rounded up: 5 items give 2 + 1 = 3 rows, and 0 items
		// give 0.
		return (items == null || items.size() == 0) ? 0 : items.size() / 2
				+ items.size() % 2;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder = null;

		// A reused row brings its holder from the tag, so both cells below are fully set again,
		// because they may still show another row's items.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mywallpaper_local_list_item,
					null);
			holder = new GridItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams leftContainerLayoutParams = (LinearLayout.LayoutParams) holder.leftContainer
				.getLayoutParams();
		// Both cells get the same weight, so they share the row width equally, and both get a
		// height of columnWidth. The thumbnail itself is sized to columnWidth by itemHeight.
		leftContainerLayoutParams.weight = columnWidth;
		leftContainerLayoutParams.height = columnWidth;
		holder.leftContainer.setLayoutParams(leftContainerLayoutParams);

		LinearLayout.LayoutParams rightlayoutParams = (LinearLayout.LayoutParams) holder.rightContainer
				.getLayoutParams();
		rightlayoutParams.weight = columnWidth;
		rightlayoutParams.height = columnWidth;
		holder.rightContainer.setLayoutParams(rightlayoutParams);

		// The left cell shows item 2*position and the right cell item 2*position+1, when they
		// exist. Example: with 5 items, row 2 shows item 4 on the left and hides the right cell
		// with INVISIBLE, which keeps its space so the left cell keeps its width.
		if ((items.size() - 1) >= (position * 2)) {
			holder.leftContainer.setVisibility(View.VISIBLE);
			bindThumbnail(holder.leftText, holder.leftImage,
					(WallpaperItem) items.get(position * 2), position * 2,
					columnWidth, itemHeight);
		} else {
			holder.leftContainer.setVisibility(View.INVISIBLE);
		}
		
		if ((items.size() - 1) >= (position * 2 + 1)) {
			holder.rightContainer.setVisibility(View.VISIBLE);
			bindThumbnail(holder.rightText, holder.rightImage,
					(WallpaperItem) items.get(1 + position * 2), 1 + position * 2,
					columnWidth, itemHeight);
		} else {
			holder.rightContainer.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
