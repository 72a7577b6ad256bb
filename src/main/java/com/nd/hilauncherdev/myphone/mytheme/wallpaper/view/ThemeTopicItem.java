/*
 * One banner topic; its type selects the tap action in ThemeItemClickListener.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

public final class ThemeTopicItem implements ListItem {

    public int cateId;
    public String catName;
    public String url;
    public String thumbUrl;
    public int type;

    public ThemeTopicItem() {
    }

}
