package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

/**
 * Holds an item's position in its page, index in its section, page index and payload item.
 */
public final class PageInfo {

    public int positionInPage;
    public int indexInSection;
    public ListItem payload;
    public int pageIndex;

    public PageInfo() {
    }

}
