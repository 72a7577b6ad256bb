/*
 * A Runnable that writes the original bitmap as a JPEG to a fixed file name in
 * CropImageActivity.cacheDir, replacing any earlier copy.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;

/**
 * 把原图保存为临时壁纸文件，下次编辑当前壁纸时从这里读取原图
 */
final class SaveTempWallpaperTask implements Runnable {

    final CropImageActivity activity;
    private final Bitmap original;

    SaveTempWallpaperTask(CropImageActivity activity, Bitmap original) {
        this.activity = activity;
        this.original = original;
    }

    @Override
    public void run() {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(CropImageActivity.cacheDir + "/current_wallpaper_temp.jpg");
            // Quality 100 gives the least compression loss. Failures are only logged, so
            // afterwards the file may be missing or incomplete.
            original.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            Log.e("CropImageActivity", e.toString());
        } finally {
            // Close errors are caught and logged on their own, so they never replace an earlier
            // write error.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Log.e("CropImageActivity", e.toString());
            }
        }
    }
}
