/*
 * Receives a tapped item's position within the given page data's item list.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

public interface PageClickListener {

    void onPageClick(int position, PageData pageData);

}
