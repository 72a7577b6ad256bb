/*
 * Keeps its last horizontal scroll position in scrollX and, after every scroll, posts a new
 * NestedScrollUpdater to handler. The listeners are therefore served from the posted task rather
 * than inside the scroll callback itself.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;

import com.nd.hilauncherdev.myphone.mytheme.view.CommonSlidingView;

/**
 * A sliding view that can sit inside another scrolling view: every scroll is passed on, through
 * NestedScrollUpdater, to the page-change, offset and scroll listeners that are set.
 */
public abstract class NestedSlidingView extends CommonSlidingView {

    /**
     * Receives the scroll position, multiplied by scale.
     */
    public interface ScrollSizeListener {
        void onScrollChanged(NestedSlidingView view, float scrollX);
    }

    PageChangeListener pageChangeListener;
    PageOffsetListener offsetListener;
    ScrollSizeListener sizeListener;
    PageData pageData;
    int scrollX;
    float scale = 1F;

    public NestedSlidingView(Context context) {
        super(context);
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    /**
     * The scroll positions where the section's first page starts and its last page ends.
     */
    final int[] getPageOffset(PageData section) {
        int start = 0;
        // Sums the page counts of the sections before this one. With sections of 3 and 2 pages and
        // pageWidth 720, the second section spans 2160 to 3600. A section that is not in the list
        // gets a start of 0.
        int index = sections.indexOf(section);
        for (int i = 0; i < index; i++) {
            start += ((PageData) sections.get(i)).getPageCount();
        }
        return new int[] { start * pageWidth, (start + section.getPageCount()) * pageWidth };
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollX = l;
        handler.post(new NestedScrollUpdater(this));
    }
}
