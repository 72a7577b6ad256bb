package com.nd.hilauncherdev.myphone.mytheme.view;

/**
 * Type of CropImageActivity's wallpaperHelper field, which nothing calls or sets.
 */
final class WallpaperHelper {
}
