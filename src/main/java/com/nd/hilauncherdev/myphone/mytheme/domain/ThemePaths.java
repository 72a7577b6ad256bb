package com.nd.hilauncherdev.myphone.mytheme.domain;

import com.nd.hilauncherdev.config.AppConfig;

/**
 * Folders of the wallpaper module.
 */
public final class ThemePaths {

    /** Wallpapers saved for the one-key swap. */
    public static final String WALLPAPER_DIR = AppConfig.baseDir + "/myphone/wallpaper/Pictures";

    /** Thumbnails of WALLPAPER_DIR's files, under the same names. */
    public static final String THUMB_DIR = AppConfig.baseDir + "/myphone/wallpaper/Thumbs";

    /** Downloaded update packages; ends with '/'. */
    public static final String downloadDir = AppConfig.baseDir + "/myphone/download/";
}
