/*
 * Pager for the wallpaper detail screen, whose pages fill themselves from one shared item. setItem
 * stores the item and asks the base pager to reload its pages. The base pager calls loadPage with
 * a page index: index 0 binds the detail page, 1 starts loading related wallpapers, and 2 checks
 * the comment page. Pages are read by child index, so they must be added in that order.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;

/**
 * 壁纸详情专用ViewPager (ID:pager)
 *
 */
public class WallPaperDetailLazyViewPager extends MyPhoneLazyViewPager {

    private WallpaperItem item;

    public WallPaperDetailLazyViewPager(Context cxt) {
        super(cxt);
    }

    public WallPaperDetailLazyViewPager(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }

    /**
     * Shows another wallpaper: the pages load again for it as they are shown.
     */
    public final void setItem(WallpaperItem wallpaperItem) {
        // The item is stored before reloadPages, so any loadPage run by the reload sees the new
        // item.
        item = wallpaperItem;
        reloadPages();
    }

    @Override
    protected final boolean loadPage(int position) {
        // The child at the same index as the page is used. A child of the wrong type skips its
        // load but still falls through to return true.
        View currentView = getChildAt(position);
        switch (position) {
            case 0:
                if (currentView instanceof ThemeShopV6DetailView) {
                    ThemeShopV6DetailView detail = (ThemeShopV6DetailView) currentView;
                    detail.bind(item);
                    return true;
                }
                break;
            case 1:
                if (currentView instanceof ThemeShopV6DetailRelatedView) {
                    ThemeShopV6DetailRelatedView related = (ThemeShopV6DetailRelatedView) currentView;
                    related.loadRelated(item);
                    return true;
                }
                break;
            case 2:
                if (currentView instanceof ThemeShopV6DetailCommentView) {
                    ThemeShopV6DetailCommentView comment = (ThemeShopV6DetailCommentView) currentView;
                    comment.isLoaded();
                    return true;
                }
                break;
            default:
                return true;
        }
        // Every path returns true, so a page counts as loaded even when its child was not the
        // expected type.
        return true;
    }

}
