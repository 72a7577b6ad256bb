/*
 * Fragment that lists recommended wallpaper categories. onAttach stores the activity, onCreateView
 * builds the list and its ThemeClassifyAdapter once and sets ready, and loadData or autoLoad
 * starts the first fetch. startLoading runs LoadPagesRunnable on a new thread, which posts back
 * through handler to NetworkErrorRunnable, EmptyResultRunnable or ShowResultRunnable. bindItem
 * tags each uncached ImageView with its URL, and loadVisibleImages and ListImageLoadCallback find
 * views by that tag; alive, cleared in onDestroy, stops late image work.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.myphone.mytheme.core.HiAnalytics;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperCategory;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.BaseWallPaperFragment;
import com.xmnrou.xkrenou.R;

import java.util.HashMap;

public final class WallPaperListFragment extends BaseWallPaperFragment {
    /**
     * Set in onAttach; used as the context for loading, analytics and intents.
     */
    Activity activity;
    ListView listView;
    private View rootView;
    /**
     * The view fields are null until onCreateView; startLoading and the posted runnables use them.
     */
    View waitLayout;
    private View loadingView;
    private View refreshButton;
    /**
     * True until startLoading runs; NetworkErrorRunnable sets it again after a first-page failure
     * so loadData can retry.
     */
    boolean firstLoad;
    LinearLayout loadingMoreLayout;
    LinearLayout errorLayout;
    /**
     * Cleared in onDestroy; image code checks it before touching views.
     */
    boolean alive;
    /**
     * Bound to the thread that constructs the fragment; background loaders post UI work through
     * it.
     */
    Handler handler;
    /**
     * Set once the views exist in onCreateView; until then loadData does not start loading.
     */
    private boolean ready;
    private boolean autoLoad;

    public WallPaperListFragment() {
        // Paging starts at page 1 with a page size of 15; firstPage stays true until
        // prepareLoadMore.
        cache = new HashMap();
        firstLoad = true;
        autoLoad = false;
        seenIds = new HashMap();
        firstPage = true;
        endReached = false;
        page = 1;
        pageSize = 15;
        inflater = null;
        alive = true;
        handler = new Handler();
        ready = false;
    }

    /**
     * With autoLoad set, onCreateView starts the first load itself instead of waiting for
     * loadData.
     */
    public WallPaperListFragment(boolean autoLoad) {
        cache = new HashMap();
        firstLoad = true;
        this.autoLoad = false;
        seenIds = new HashMap();
        firstPage = true;
        endReached = false;
        page = 1;
        pageSize = 15;
        inflater = null;
        alive = true;
        handler = new Handler();
        ready = false;
        this.autoLoad = autoLoad;
    }

    public final void loadVisibleImages(int fromPosition, int toPosition) {
        if (listView == null) {
            return;
        }
        ThemeClassifyAdapter adapter = (ThemeClassifyAdapter) listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Clamps the range to the adapter; e.g. -2..20 with 15 items scans 0..14, and with no
        // items to is -1 so nothing runs.
        int from = fromPosition < 0 ? 0 : fromPosition;
        int to = toPosition > adapter.getCount() - 1 ? adapter.getCount() - 1 : toPosition;
        int position = from;
        do {
            if (!alive || position > to) {
                return;
            }
            WallpaperCategory item = (WallpaperCategory) adapter.getItem(position);
            String imageUrl = item.imageUrl;
            String tag = DrawableLoader.tagOf(imageUrl);
            // 只为仍在列表中显示的图片加载
            if (listView.findViewWithTag(tag) != null) {
                // A non-null return is set right away; drawables passed to the callback are set by
                // ListImageLoadCallback.
                Drawable drawable = DrawableLoader.getInstance().loadDrawable(imageUrl, new ListImageLoadCallback(this, tag));
                if (drawable != null && alive) {
                    ImageView imageView = (ImageView) listView.findViewWithTag(tag);
                    if (imageView != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            position++;
        } while (true);
    }

    public final void bindItem(WallpaperCategory item, ImageView img, String imageUrl, View view, int position) {
        view.setOnClickListener(new ClassifyClickListener(this, item, position));

        final Drawable drawable = DrawableLoader.getInstance().getCached(imageUrl);
        // Uncached: the URL tag marks the view for later image delivery, and a placeholder shows
        // in the meantime.
        if (drawable == null) {
            img.setTag(DrawableLoader.tagOf(imageUrl));
            img.setImageResource(R.drawable.wallpaper_loading);
        } else {
            // Cached: an empty tag keeps image loaders from finding and reloading this view.
            img.setTag("");
            img.setImageDrawable(drawable);
        }
    }

    @Override
    public final void loadData(HashMap args) {
        // Loading starts only while firstLoad and ready are both true; the analytics event is sent
        // on every call.
        if (firstLoad && ready) {
            startLoading();
        }
        HiAnalytics.submitEvent(activity, 1000);
    }

    public final void startLoading() {
        // Cleared before the thread starts, so a second loadData call does not start another load;
        // touches views, so call it on the main thread.
        firstLoad = false;
        waitLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        new Thread(new LoadPagesRunnable(this)).start();
    }

    /**
     * Called on the load-more thread before loadMoreData. With firstPage cleared, a failed load only
     * hides the loading row (NetworkErrorRunnable) and keeps the rows already shown.
     */
    public final void prepareLoadMore() {
        firstPage = false;
    }

    /**
     * Runs on the load-more thread. The fetch is LoadPagesRunnable's; categories already shown are
     * dropped by the adapter.
     */
    public final void loadMoreData() {
        new LoadPagesRunnable(this).run();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The views are built once and reused when the fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mywallpaper_theme_list, container, false);

            View root = rootView;
            listView = (ListView) root.findViewById(R.id.theme_shop_theme_list_ranking);
            listView.setDividerHeight(DisplayUtils.dipToPx(activity, 7.0F));
            listView.setVerticalFadingEdgeEnabled(false);
            WallpaperUtil.speedUpListScroll(listView);

            waitLayout = root.findViewById(R.id.wait_layout);
            loadingView = ViewFactory.createLoadingView(activity, waitLayout,
                    1);
            loadingMoreLayout = (LinearLayout) root.findViewById(R.id.wait_layout2);
            errorLayout = (LinearLayout) root.findViewById(R.id.neterror_layout);

            refreshButton = root.findViewById(R.id.framework_viewfactory_refresh_btn);
            refreshButton.setOnClickListener(new RetryClickListener(this));

            waitLayout.setVisibility(View.VISIBLE);
            ThemeClassifyAdapter adapter = new ThemeClassifyAdapter(this, listView);
            listView.setAdapter(adapter);

            // Set before the autoLoad call, because loadData starts loading only when ready
            // is true.
            ready = true;
            if (autoLoad) {
                loadData(null);
            }
        }

        // A reused rootView that is still in its old parent must be detached, because a view that
        // has a parent cannot be added to another.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // After this, ListImageLoadCallback and loadVisibleImages stop setting images.
        alive = false;
        super.onDestroy();
    }

    private HashMap cache;
    HashMap seenIds;
    /**
     * True until prepareLoadMore; it decides how NetworkErrorRunnable reports a failure.
     */
    boolean firstPage;
    /**
     * Set from atLastPage by LoadPagesRunnable on its worker thread.
     */
    boolean endReached;
    /**
     * Starts at 1 and is advanced by LoadPagesRunnable while pages remain.
     */
    int page;
    int pageSize;
    LayoutInflater inflater;
}
