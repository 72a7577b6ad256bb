/*
 * Supplies wallpaper category rows to a list view owned by WallPaperListFragment and watches how
 * that list scrolls. addItems filters incoming categories through the owner's seenIds, and getView
 * binds each row through a recycled ViewHolder and hands image loading to the owner's bindItem.
 * The scroll listener records the visible range. When scrolling stops, it marks the owner alive
 * and, after 300 ms, asks the owner to load images for the visible rows. When the bottom is
 * reached and the owner has not hit the end, it shows the loading-more footer and fetches more on
 * a new thread.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperCategory;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists wallpaper categories for the owning fragment. New entries are appended in arrival order,
 * and items and itemIds always grow together and in the same order.
 */
final class ThemeClassifyAdapter extends BaseAdapter {
    /**
     * Categories in display order; getView and getItem index this list directly by row position.
     */
    private final List items = new ArrayList();
    private final ArrayList itemIds = new ArrayList();
    /**
     * Visible range from the latest onScroll call: lastVisibleItem is firstVisibleItem +
     * visibleItemCount - 1, so 6 visible rows starting at 4 give 4 + 6 - 1 = 9.
     */
    int lastVisibleItem = 0;
    int firstVisibleItem = 0;
    private ListView listView;
    final WallPaperListFragment owner;

    /**
     * The scroll listener is registered while the adapter is built, so the visible range is
     * tracked from the first scroll event.
     */
    public ThemeClassifyAdapter(final WallPaperListFragment fragment, ListView listView) {
        owner = fragment;
        this.listView = listView;
        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * Keeps only categories whose id the owner has not recorded and appends them. An empty list
     * changes nothing. It does not call notifyDataSetChanged itself.
     */
    public void addItems(List list) {
        List newItems = new ArrayList();
        int i = 0;
        while (i < list.size()) {
            WallpaperCategory item = ((WallpaperCategory) list.get(i));
            String id = item.id;
            // The owner's seenIds is keyed by id and is shared across calls, so an id already
            // seen is dropped. This holds within a single list too, because the id is stored
            // before the next item is checked.
            if (owner.seenIds.get(id) == null) {
                owner.seenIds.put(id, id);
                newItems.add(item);
            }
            i++;
        }
        // Items are appended only after the whole input has been filtered, and itemIds then takes
        // the ids of the same survivors in the same order.
        this.items.addAll(newItems);
        int j = 0;
        while (j < newItems.size()) {
            this.itemIds.add(((WallpaperCategory) newItems.get(j)).id);
            j++;
        }
    }

    /**
     * Returns the number of stored categories, which is 0 before any are added.
     */
    public int getCount() {
        return ((this.items.size() == 0) ? 0 : this.items.size());
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The row id is the position itself, not the category id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row is inflated only when no recycled view is offered. A recycled row reuses the
     * ViewHolder in its tag, so every field is rebound for the new position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = owner.inflater.inflate(R.layout.mywallpaper_theme_list_classify_item, parent, false);
            holder = new ViewHolder(owner, convertView);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        holder.item = ((WallpaperCategory) this.items.get(position));
        holder.leftTitle.setText(holder.item.name);
        holder.leftTitleEn.setText(holder.item.enName);
        // The owner receives the category, the target views and the position, and loads the image.
        owner.bindItem(holder.item, holder.leftImage, holder.item.imageUrl, holder.leftLayout, position);
        return convertView;
    }

    /**
     * listView 滚动监听
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        // onScroll only records the range; every loading decision is made when the scroll state
        // changes.
        @Override
        public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            ThemeClassifyAdapter.this.firstVisibleItem = firstVisibleItem;
            ThemeClassifyAdapter.this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        }

        @Override
        public final void onScrollStateChanged(AbsListView view, int scrollState) {

            // The last visible index is read once here for the bottom check. The delayed image
            // load below instead reads both fields when it runs, so it sees any range change made
            // during the 300 ms.
            int lastVisibleItem = ThemeClassifyAdapter.this.lastVisibleItem;
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // alive is true only in the idle state and false for any other scroll state.
                owner.alive = true;
                // Image loading waits 300 ms and then uses whatever range is recorded at that
                // moment.
                owner.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延迟后读取当前可见范围
                        owner.loadVisibleImages(ThemeClassifyAdapter.this.firstVisibleItem, ThemeClassifyAdapter.this.lastVisibleItem);
                    }
                }, 300);
            } else {
                owner.alive = false;
            }
            // The bottom check runs on every state change, idle or not. It fires when the recorded
            // last index is one more than the last position: with 20 categories, lastVisibleItem
            // 20 gives lastVisible 19, which equals count - 1.
            int count = ThemeClassifyAdapter.this.getCount();
            int lastVisible = lastVisibleItem - 1;
            if (lastVisible == count - 1) { // 滚动到底部
                // Once the owner reports endReached, reaching the bottom no longer shows the
                // footer or starts a load.
                if (!owner.endReached) {
                    // 显示“正在加载”字样
                    owner.loadingMoreLayout.setVisibility(View.VISIBLE);
                    // 加载更多
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            owner.prepareLoadMore();
                            owner.loadMoreData();
                        }
                    }).start();
                    noOp();
                }
            }

        }
    };

    protected static void noOp() {
    }
}
