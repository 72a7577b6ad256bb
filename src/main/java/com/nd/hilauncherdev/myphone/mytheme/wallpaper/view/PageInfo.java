package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

/**
 * Holds a page's count, number, selected index and payload item.
 */
public final class PageInfo {

    public int itemCount;
    public int pageNumber;
    public ListItem payload;
    public int selectedIndex;

    public PageInfo() {
    }

}
