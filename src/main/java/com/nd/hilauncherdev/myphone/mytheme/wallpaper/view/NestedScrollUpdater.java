/*
 * Reports the nested sliding view's scroll state to each listener that is set: the current page
 * and scrollX, the page count with scrollX measured from the first value of getPageOffset, and
 * scrollX times scale.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class NestedScrollUpdater implements Runnable {
    final NestedSlidingView view;

    NestedScrollUpdater(NestedSlidingView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.pageChangeListener != null) {
            view.pageChangeListener.onPageChanged(view.getCurrentPage(), view.scrollX);
        }
        if (view.offsetListener != null) {
            int pagecount = view.pageData.getPageCount();
            int offset[] = view.getPageOffset(view.pageData);
            view.offsetListener.onPageOffset(pagecount, view.scrollX - offset[0]);
        }
        if (view.sizeListener != null) {
            view.sizeListener.onScrollChanged(view, view.scrollX * view.scale);
        }
    }
}
