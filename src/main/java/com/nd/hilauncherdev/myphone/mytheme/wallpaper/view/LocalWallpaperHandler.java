/*
 * Applies loader batches and what-5 updates on the thread whose looper it was built on. A what-1
 * message carries a batch of paths for the adapter. The one with arg1 99 also marks loading
 * complete and flushes broadcasts queued before then. A what-5 message matches the empty view and
 * list to the adapter's count, then schedules the dialog's dismissal.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class LocalWallpaperHandler extends Handler
{

    LocalWallpaperHandler(LocalWallpaperFragment outer)
    {
        super();
        this.outer = outer;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
        {
            // A null obj counts as an empty batch, and only a non-empty batch is added to the
            // adapter.
            ArrayList batch = (ArrayList)message.obj;
            int count;
            if (batch == null)
                count = 0;
            else
                count = batch.size();
            if (count > 0)
            {
                List list;
                if (batch == null)
                    list = new ArrayList();
                else
                    list = batch;
                outer.adapter.addPaths(list);
                outer.adapter.notifyDataSetChanged();
                // The first non-empty batch ends the loading state by hiding the waiting, edit and
                // network-error views and posting an adapter refresh for 300 ms later.
                if (outer.loading)
                {
                    outer.loading = false;
                    outer.waitLayout.setVisibility(View.GONE);
                    outer.editLayout.setVisibility(View.GONE);
                    outer.netErrorLayout.setVisibility(View.GONE);
                    outer.handler.postDelayed(new AdapterRefreshTask(this), 300L);
                }
            }
            // On completion, after the last batch, queued saves are added unless already present,
            // and queued deletes are removed.
            if (99 == message.arg1)
            {
                outer.ready = true;
                while (outer.pendingSaved.size() > 0) 
                {
                    String path = (String)outer.pendingSaved.remove(0);
                    if (!outer.adapter.containsPath(path))
                        outer.adapter.addPath(path);
                }
                if (outer.pendingDeleted.size() > 0)
                    outer.adapter.removePaths(outer.pendingDeleted);
                outer.adapter.notifyDataSetChanged();
            }
            // loading stays true only if no batch has had paths. Full batches always hold six, so
            // this means an empty final message, for example when no stored file exists.
            if (outer.loading)
            {
                outer.waitLayout.setVisibility(View.GONE);
                outer.noDataLayout.setVisibility(View.VISIBLE);
            }
            break;
        }
        case 5:
        {
            if (outer.adapter != null)
            {
                // With no items, edit mode is turned off and the count is checked again, and a
                // count still zero shows the empty view and hides the list; with items, the list
                // is just redrawn.
                if (outer.adapter.getCount() == 0)
                {
                    outer.adapter.setEditMode(false);
                    if (outer.adapter != null && outer.adapter.getCount() > 0)
                    {
                        if (outer.noDataLayout.getVisibility() == View.VISIBLE)
                        {
                            outer.waitLayout.setVisibility(View.GONE);
                            outer.editLayout.setVisibility(View.GONE);
                            outer.netErrorLayout.setVisibility(View.GONE);
                            outer.noDataLayout.setVisibility(View.GONE);
                        }
                        outer.listView.setVisibility(View.VISIBLE);
                    } else
                    {
                        if (outer.noDataLayout.getVisibility() != View.VISIBLE)
                            outer.noDataLayout.setVisibility(View.VISIBLE);
                        outer.listView.setVisibility(View.GONE);
                    }
                } else
                {
                    outer.adapter.notifyDataSetChanged();
                }
                outer.adapter.notifyLater();
            }
            // Keeps the dialog up at least 500 ms past deleteStartTime: start 1000 and now 1200
            // give 300 ms; now 1700 gives max(0, -200), so 0.
            outer.handler.postDelayed(new DismissDialogTask(this), Math.max(0L, (500L + outer.deleteStartTime) - System.currentTimeMillis()));
            break;
        }
        default:
            break;
        }
    }

    final LocalWallpaperFragment outer;
}
