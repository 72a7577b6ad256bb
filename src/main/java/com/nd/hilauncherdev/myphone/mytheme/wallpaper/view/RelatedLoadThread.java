/*
 * Fetches wallpapers related to one picture id on its own thread, stores the result list in the
 * view's items and sends a copy to the view's handler as message 1.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperApi;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.PagedListResult;

import java.util.ArrayList;
import java.util.List;

final class RelatedLoadThread extends Thread {
    final ThemeShopV6DetailRelatedView view;
    private final String picId;

    RelatedLoadThread(ThemeShopV6DetailRelatedView view, String picId) {
        super();
        this.view = view;
        this.picId = picId;
    }

    @Override
    public final synchronized void run() {
        PagedListResult result = WallpaperApi.fetchWallpapersByPicId(view.context, picId);
        // A null result sends nothing, so the view does not reach the handler's loaded step.
        if (result != null) {
            if (view.items != null && view.items.size() > 0) {
                view.items.clear();
            }
            view.items = result.list;
            // The handler gets a separate copy, so the adapter does not share view.items.
            List list = new ArrayList();
            for (WallpaperItem wallpaperitem : (ArrayList<WallpaperItem>) view.items) {
                list.add(wallpaperitem);
            }
            view.handler.obtainMessage(1, list).sendToTarget();
            return;
        }
    }
}
