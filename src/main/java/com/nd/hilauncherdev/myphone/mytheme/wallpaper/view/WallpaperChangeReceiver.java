/*
 * Keeps the fragment's list in step with save and delete broadcasts that carry an image_path
 * extra. Before the fragment is ready, the path is queued for the handler to apply; afterwards the
 * adapter is changed and redrawn at once. Each broadcast that is not dropped early ends by
 * switching between the list and the empty view based on the adapter's count.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class WallpaperChangeReceiver extends BroadcastReceiver
{

    WallpaperChangeReceiver(LocalWallpaperFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            if ("com.xmnrou.xkrenou.save_paper".equals(intent.getAction()))
            {
                String path = intent.getStringExtra("image_path");
                // An empty or missing path returns here, skipping the visibility update below.
                if (TextUtils.isEmpty(path))
                    return;
                if (fragment.ready)
                {
                    // Unlike the handler's flush of queued saves, this adds the path without a
                    // containsPath check.
                    fragment.adapter.addPath(path);
                    fragment.adapter.notifyDataSetChanged();
                } else
                {
                    fragment.pendingSaved.add(path);
                }
            } else
            if ("com.xmnrou.xkrenou.delete_paper".equals(intent.getAction()))
            {
                String path = intent.getStringExtra("image_path");
                if (TextUtils.isEmpty(path))
                    return;
                if (fragment.ready)
                {
                    fragment.adapter.removePath(path);
                    fragment.adapter.notifyDataSetChanged();
                } else
                {
                    fragment.pendingDeleted.add(path);
                }
            }
            // With items, the other panels are hidden only if the empty view was showing, and the
            // list is shown; with no items or no adapter, the empty view is shown and the list
            // hidden.
            if (fragment.adapter != null && fragment.adapter.getCount() > 0)
            {
                if (fragment.noDataLayout.getVisibility() == View.VISIBLE)
                {
                    fragment.waitLayout.setVisibility(View.GONE);
                    fragment.editLayout.setVisibility(View.GONE);
                    fragment.netErrorLayout.setVisibility(View.GONE);
                    fragment.noDataLayout.setVisibility(View.GONE);
                }
                fragment.listView.setVisibility(View.VISIBLE);
            } else
            {
                if (fragment.noDataLayout.getVisibility() != View.VISIBLE)
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            }
        }
    }

    final LocalWallpaperFragment fragment;
}
