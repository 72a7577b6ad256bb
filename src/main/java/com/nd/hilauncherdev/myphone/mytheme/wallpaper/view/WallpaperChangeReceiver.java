package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Applies "image_path" from save and delete broadcasts to the list.
 */
final class WallpaperChangeReceiver extends BroadcastReceiver
{

    WallpaperChangeReceiver(LocalWallpaperFragment localwallpaperfragment)
    {
        super();
        fragment = localwallpaperfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent != null)
        {
            if ("com.xmnrou.xkrenou.save_paper".equals(intent.getAction()))
            {
                String s = intent.getStringExtra("image_path");
                // A broadcast without a path is ignored entirely, including the visibility update
                // below.
                if (TextUtils.isEmpty(s))
                    return;
                // Before the completion message, changes are queued and replayed by the handler.
                if (fragment.ready)
                {
                    // Once loading is done, a save is added without a duplicate check.
                    fragment.adapter.addPath(s);
                    fragment.adapter.notifyDataSetChanged();
                } else
                {
                    fragment.pendingSaved.add(s);
                }
            } else
            if ("com.xmnrou.xkrenou.delete_paper".equals(intent.getAction()))
            {
                String s1 = intent.getStringExtra("image_path");
                if (TextUtils.isEmpty(s1))
                    return;
                if (fragment.ready)
                {
                    fragment.adapter.removePath(s1);
                    fragment.adapter.notifyDataSetChanged();
                } else
                {
                    fragment.pendingDeleted.add(s1);
                }
            }
            // For any other intent, the list or the no-data view is shown depending on the row
            // count.
            if (fragment.adapter != null && fragment.adapter.getCount() > 0)
            {
                if (fragment.noDataLayout.getVisibility() == 0)
                {
                    fragment.waitLayout.setVisibility(8);
                    fragment.editLayout.setVisibility(8);
                    fragment.netErrorLayout.setVisibility(8);
                    fragment.noDataLayout.setVisibility(8);
                }
                fragment.listView.setVisibility(0);
            } else
            {
                if (fragment.noDataLayout.getVisibility() != 0)
                    fragment.noDataLayout.setVisibility(0);
                fragment.listView.setVisibility(8);
            }
        }
    }

    final LocalWallpaperFragment fragment;
}
