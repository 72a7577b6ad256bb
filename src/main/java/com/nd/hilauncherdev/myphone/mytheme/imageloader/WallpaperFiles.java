/*
 * Static helpers for local wallpaper files: they resolve the wallpaper and thumbnail directories
 * through CacheUtils, map a WallpaperItem to its cached file path, launch the crop screen, write a
 * 178 by 118 thumbnail beside an image, and list the stored wallpaper names oldest first.
 * listWallpapers depends on FileModifiedComparator for that order.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.IntentLauncher;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemePaths;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <br/>功能简述:手机壁纸相关
 */
public final class WallpaperFiles {

    private static boolean sEnabled = true;
    private static int sCachedIndex = -1;

    /**
     * 获取本地壁纸缓存目录
     */
    public static String getWallpaperDir() {
        return CacheUtils.getDirectory(ThemePaths.WALLPAPER_DIR);
    }

    /**
     * @return the path of wallpaper image
     */
    public static String getItemPath(WallpaperItem wallpaperItem) {
        // The cache path is keyed by the wallpaper URL; a null item passes a null key to
        // DrawableLoader.getCachePath unchanged.
        String key = null;
        if (wallpaperItem != null) {
            key = wallpaperItem.wallpaperUrl;
        }
        return DrawableLoader.getCachePath(key);
    }

    /**
     * 启动壁纸裁剪，进入编辑页面
     */
    public static void startCropActivity(Context context, String imagePath) {
        Intent startCropIntent = new Intent("com.nd.hilauncherdev.myphone.wallpaper.wallpaper_crop");
        // The crop action is bound to the named package when it is installed and to this app's own
        // package otherwise, so only one of those two can handle it.
        if (IntentLauncher.isAppInstalled(context, "com.nd.android.pandahome2")) {
            startCropIntent.setPackage("com.nd.android.pandahome2");
        } else {
            startCropIntent.setPackage(context.getPackageName());
        }
        startCropIntent.setType("image/*");
        startCropIntent.putExtra("image_path", imagePath);
        // A missing crop screen or any other launch failure is printed and swallowed, and the
        // caller gets no signal.
        try {
            context.startActivity(startCropIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return if a thumbnail is created
     */
    public static boolean createThumbnail(String srcPath, String destPath) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean result = false;
        Bitmap bitmap = null;
        // An empty source returns false before any file is touched.
        if (StringUtil.isEmpty(srcPath)) {
            return result;
        }
        try {
            // Takes the text after the last dot and upper-cases it, so b.png gives PNG and a.jpg
            // gives JPG, which is rewritten to JPEG to match a Bitmap.CompressFormat name. A path
            // with no dot uses the whole path, and a name that matches no format throws from
            // valueOf, which yields false.
            String imageType = srcPath.substring(srcPath.lastIndexOf(".") + 1).toUpperCase();
            if (imageType.equals("JPG")) {
                imageType = "JPEG";
            }
            if (StringUtil.isEmpty(destPath)) {
                // With no destination, the thumbnail goes into a .thumb folder in the source's
                // directory: for /sdcard/walls/a.jpg it is /sdcard/walls/.thumb/ plus
                // CacheUtils.getFileName of the source.
                final String appInnerThumbDir = srcPath.substring(0, srcPath.lastIndexOf("/"));
                final String cacheName = CacheUtils.getFileName(srcPath);
                destPath = appInnerThumbDir + "/.thumb/" + cacheName;
            }
            final File destFile = new File(destPath);
            // An existing destination is left untouched and the method returns false, so an
            // earlier thumbnail is never overwritten.
            if (!destFile.exists()) {
                destFile.getParentFile().mkdirs();
                fileInputStream = new FileInputStream(srcPath);
                fileOutputStream = new FileOutputStream(destFile);
                // extractThumbnail scales and center-crops the decoded image to exactly 178 by 118
                // pixels.
                bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeStream(fileInputStream), 178, 118);
                // Quality 100 is the highest setting; the PNG format ignores it.
                bitmap.compress(Bitmap.CompressFormat.valueOf(imageType), 100, fileOutputStream);
                fileOutputStream.flush();
                result = true;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (final Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // A thumbnail that could not be written is not left behind as an empty file.
            if (!result && fileOutputStream != null) {
                // A non-null output stream shows that this call created the file, so an existing
                // thumbnail never reaches this delete.
                new File(destPath).delete();
            }
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // The bitmap is recycled on every path, which frees its pixel memory without waiting
            // for garbage collection.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * 缩略图目录
     */
    public static String getThumbDir() {
        return CacheUtils.getDirectory(ThemePaths.THUMB_DIR);
    }

    /**
     * <br/>功能简述:获取所有本地壁纸
     * <br/>功能详细描述:按文件修改时间升序返回
     */
    public static List listWallpapers() {
        String wallpaperDir = getWallpaperDir();
        final File[] files = new File(wallpaperDir).listFiles(CacheUtils.FILE_FILTER);
        final List wallpaperNames = new ArrayList();
        // listFiles returns null when the directory is missing or cannot be read, and the list is
        // then returned empty.
        if (files != null) {
            // Ascending modification time puts the oldest wallpaper first and the newest last.
            Arrays.sort(files, new FileModifiedComparator());
            for (final File f : files) {
                // Each entry is the CacheUtils.getFileName of the file's absolute path, not a full
                // path.
                final String wallpaperName = CacheUtils.getFileName(f.getAbsolutePath());
                wallpaperNames.add(wallpaperName);
            }
            return wallpaperNames;
        } else {
            return wallpaperNames;
        }
    }
}
