/*
 * Receives the current page index and horizontal scroll position after a scroll.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

public interface PageChangeListener {

    void onPageChanged(int page, int scrollX);

}
