/*
 * A Runnable that copies the sliding view's page count and currentPage into its lightbar. It reads
 * both when it runs, so the state at that moment wins.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

/**
 * Brings the lightbar in line with the view after a layout: one light per page, the current page
 * lit.
 */
final class LightbarUpdater implements Runnable {
    final CommonSlidingView view;

    LightbarUpdater(CommonSlidingView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        view.lightbar.setSize(view.getPageCount());
        view.lightbar.setCurrentPage(view.currentPage);
    }
}
