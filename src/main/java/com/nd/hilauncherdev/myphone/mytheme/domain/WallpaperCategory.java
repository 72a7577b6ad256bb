/*
 * Holds one category's fields as plain strings, kept just as the server sent them, count included.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

/**
 * One wallpaper category of the server's category list.
 */
public class WallpaperCategory {

    public String id;
    public String name;
    public String enName;
    public String imageUrl;
    /** Number of wallpapers in the category. */
    public String count;
    public String summary;

}
