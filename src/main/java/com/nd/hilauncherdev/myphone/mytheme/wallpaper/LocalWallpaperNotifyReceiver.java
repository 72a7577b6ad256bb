/*
 * Broadcast receiver that, on the local-wallpaper notify action, empties the list's
 * LocalWallpaperAdapter and starts loading again with the view's imageMap.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;

final class LocalWallpaperNotifyReceiver extends BroadcastReceiver {
    final WallPaperOneKeyListView wallpaperView;

    LocalWallpaperNotifyReceiver(WallPaperOneKeyListView wallpaperView) {
        this.wallpaperView = wallpaperView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify")) {
            ((LocalWallpaperAdapter) ((HeaderViewListAdapter) wallpaperView.listView
                    .getAdapter()).getWrappedAdapter()).clearItems();
            // clearItems also empties seenIds, so the reload does not skip ids already seen.
            wallpaperView.startLoading(wallpaperView.imageMap);
        }
    }
}
