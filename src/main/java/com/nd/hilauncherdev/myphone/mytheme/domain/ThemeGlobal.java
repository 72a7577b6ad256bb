/*
 * Exposes the SD card root from AppConfig to the theme module.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

import com.nd.hilauncherdev.config.AppConfig;

public final class ThemeGlobal {

    /** The SD card's root: it exists only while the card is mounted. */
    public static final String BASE_DIR = AppConfig.baseDir;
}
