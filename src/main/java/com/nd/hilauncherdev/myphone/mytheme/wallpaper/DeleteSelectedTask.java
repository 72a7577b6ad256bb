/*
 * Deletes each selected wallpaper off the UI thread, removing its image and thumbnail files if
 * present, deleting matching rows from the Wallpaper table and dropping the item from
 * adapter.items. LocalWallpaperAdapter.deleteSelectedItems starts it through BackgroundExecutor,
 * and after the loop, even if an exception ended it, it posts DeleteFinishedTask to the view's
 * handler.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.db.WallpaperDbHelper;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;

import java.io.File;

final class DeleteSelectedTask implements Runnable {
    final LocalWallpaperAdapter adapter;

    DeleteSelectedTask(LocalWallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        try {
            // Walks backward so that removing index i does not shift the items still to be
            // visited.
            for (int i = adapter.items.size() - 1; i >= 0; i--) {
                WallpaperItem item = (WallpaperItem) adapter.items.get(i);
                if (item.selected) {
                    File wallpaperFile = new File(item.filePath);
                    if (wallpaperFile.exists()) {
                        wallpaperFile.delete();
                    }
                    File thumbFile = new File(item.thumbPath);
                    if (thumbFile.exists()) {
                        thumbFile.delete();
                    }
                    // Single quotes are doubled so the name fits inside the SQL string literal;
                    // the leading % matches any url ending in that name, e.g. ".../a.jpg" for
                    // "a.jpg".
                    String fileName = String.valueOf(CacheUtils.getFileName(item.filePath)).replace("'", "''");
                    String sql = "delete from Wallpaper where url like '%" + fileName + "'";
                    WallpaperDbHelper.execSql(adapter.wallpaperView.context, sql);
                    adapter.items.remove(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // UI updates are posted to the handler. On an exception, items already removed stay
        // removed, and the list is updated to show it.
        adapter.wallpaperView.handler.post(new DeleteFinishedTask(this));
    }
}
