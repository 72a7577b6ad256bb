/*
 * A single-method callback, held by NestedSlidingView in its offsetListener field.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

/**
 * Receives the page count and the scroll offset from the first page after a scroll.
 */
public interface PageOffsetListener {

    void onPageOffset(int pageCount, int offset);

}
