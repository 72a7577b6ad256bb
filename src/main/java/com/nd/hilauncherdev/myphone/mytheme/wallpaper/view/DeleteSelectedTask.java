/*
 * Deletes each checked wallpaper from the selection store, from disk and from the path and state
 * lists, then saves the store once and sends message 5 to the handler.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.PaperSelectionStore;

final class DeleteSelectedTask implements Runnable {
    final LocalWallpaperGridAdapter owner;
    private final int count;

    DeleteSelectedTask(LocalWallpaperGridAdapter owner, int count) {
        super();
        this.owner = owner;
        this.count = count;
    }

    @Override
    public final void run() {
        // Walking from the end keeps the indices of entries not yet visited valid as later ones
        // are removed; count must not exceed either list's size.
        for (int i = count - 1; i >= 0; i--) {
            if (((WallpaperItemState) owner.states.get(i)).checked) {
                String path = (String) owner.paths.get(i);
                PaperSelectionStore.getInstance(owner.owner.activity).removePaper(path, false);
                CacheUtils.deleteFile(path);
                owner.paths.remove(i);
                owner.states.remove(i);
            }
        }

        PaperSelectionStore.getInstance(owner.owner.activity).save();
        owner.owner.handler.sendEmptyMessage(5);
    }
}
