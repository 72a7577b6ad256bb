/*
 * Marker interface with no methods; ThemeTopicItem and PageInfo's payload use it.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

public interface ListItem {

}
