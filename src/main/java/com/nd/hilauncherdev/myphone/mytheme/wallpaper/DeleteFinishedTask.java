/*
 * Runs on the handler after DeleteSelectedTask finishes: closes the progress dialog, resets the
 * selection count and the delete label, and leaves edit mode with the empty view shown when no
 * rows remain.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class DeleteFinishedTask implements Runnable {
    final DeleteSelectedTask task;

    DeleteFinishedTask(DeleteSelectedTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.adapter.dismissProgressDelayed();
        task.adapter.selectedCount = 0;
        task.adapter.updateDeleteButton();
        // editMode is set directly here rather than through setEditMode, so the selection loop is
        // skipped; the list is empty, so there is nothing to clear.
        if (task.adapter.getCount() == 0) {
            task.adapter.editMode = false;
            task.adapter.wallpaperView.deleteBar.setVisibility(View.GONE);
            task.adapter.wallpaperView.noDataLayout.setVisibility(View.VISIBLE);
        }
        task.adapter.notifyDataSetChanged();
    }
}
