/*
 * Backs the local wallpaper list: items holds WallpaperItem objects and getView lays them out in
 * pairs. A long press switches to edit mode, where taps toggle selection instead of opening the
 * preview, and selectedCount feeds the delete button label. deleteSelectedItems hands deletion to
 * DeleteSelectedTask on a background executor, which posts DeleteFinishedTask back through
 * wallpaperView.handler. The adapter reads and writes many fields of the WallPaperOneKeyListView
 * it is given, such as seenIds, wallpaperList, deleteBar and progressDialog.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.hilauncherdev.common.util.BackgroundExecutor;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows local wallpapers two per row. List positions are rows, while items and itemIds are indexed by
 * wallpaper. itemIds receives each added item's id in the same order as items.
 */
final class LocalWallpaperAdapter extends BaseAdapter{
    final WallPaperOneKeyListView wallpaperView;

    /**
     * Last visible list position, written by LastVisibleScrollListener.onScroll and read there to
     * decide when to load more.
     */
    int lastVisiblePos = 0;

    /**
     * Number of selected items, kept in step with the selected flags by toggleItemSelection, the
     * long-press listeners, setEditMode and DeleteFinishedTask.
     */
    int selectedCount = 0;

    /**
     * When true, taps toggle selection and checkboxes show; the listeners and DeleteFinishedTask
     * read or set it directly.
     */
    boolean editMode = false;

    /**
     * Raw list of WallpaperItem, cast on each read; DeleteSelectedTask removes entries from it.
     */
    final ArrayList items = new ArrayList();
    private final ArrayList itemIds = new ArrayList();

    /**
     * Field initializers run before the constructor body, so this listener exists when the
     * constructor installs it.
     */
    AbsListView.OnScrollListener scrollListener = new LastVisibleScrollListener(this);

    public LocalWallpaperAdapter(WallPaperOneKeyListView wallpaperView, ListView listView) {
        this.wallpaperView = wallpaperView;
        this.listView = listView;
        this.listView.setOnScrollListener(scrollListener);
    }

    private ListView listView;

    /**
     * Binds one image slot: the click listener carries the wallpaper index and the id list, the
     * tag holds the thumbnail path, and the loading placeholder is shown when loadDrawableFromPath
     * returns null.
     */
    private void bindImage(ImageView imageView, String path, ArrayList itemIds, int position) {
        imageView.setOnClickListener(new ImageClickListener(this, position, itemIds));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(path);
        Drawable drawable = WallPaperOneKeyListView.loadDrawableFromPath(path);
        if (drawable == null) {
            imageView.setImageResource(R.drawable.wallpaper_loading);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Closes the dialog 300 ms later through the view's handler instead of at once.
     */
    void dismissProgressDelayed() {
        wallpaperView.handler.postDelayed(new CancelProgressTask(this), 300L);
    }

    /**
     * The label is the delete text plus the count in parentheses, e.g. 3 gives the text followed
     * by "(3)"; at zero the plain resource is used.
     */
    public void updateDeleteButton() {
        if (selectedCount > 0) {
            wallpaperView.deleteButton.setText(new StringBuilder(String.valueOf(wallpaperView.context.getResources().getString(R.string.common_button_delete))).append("(").append(selectedCount).append(")").toString());
        } else {
            wallpaperView.deleteButton.setText(R.string.common_button_delete);
        }
    }

    /**
     * position is a wallpaper index (row*2 or row*2+1), not a row; an index past the end does
     * nothing.
     */
    public void toggleItemSelection(int position) {
        if ((items != null) && (items.size() - 1 >= position)) {
            // The count moves before the flag flips, and a deselect at count 0 stays at 0; then
            // the list redraws and the label is refreshed.
            if (((WallpaperItem)items.get(position)).selected) {
                selectedCount -= 1;
                if (selectedCount < 0) {
                    selectedCount = 0;
                }
            } else {
                selectedCount += 1;
            }
            ((WallpaperItem)items.get(position)).selected = (!((WallpaperItem)items.get(position)).selected);
            notifyDataSetChanged();
            updateDeleteButton();
        }
    }

    public void addItems(List wallpaperItems) {
        List newItems = new ArrayList();
        // skip wallpapers that are already listed
        for (int i = 0; i < wallpaperItems.size(); i++) {
            WallpaperItem item = (WallpaperItem)wallpaperItems.get(i);
            String id = item.id;
            // seenIds maps each id to itself and keeps every id added until clearItems. A
            // known id is skipped, including a repeat within the same batch.
            if (wallpaperView.seenIds.get(id) == null) {
                wallpaperView.seenIds.put(id, id);
                newItems.add(item);
            }
        }
        items.addAll(newItems);
        for (int i = 0; i < newItems.size(); i++) {
            itemIds.add(((WallpaperItem)newItems.get(i)).id);
        }
        // wallpaperList now refers to this same list object, so ImageClickListener hands the
        // current items to the preview.
        wallpaperView.wallpaperList = items;
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // Leaving edit mode clears every selected flag and the count, then hides the delete bar.
        if (!edit) {
            int i = 0;
            for (; i < items.size(); i++) {
                if (((WallpaperItem)items.get(i)).selected) {
                    ((WallpaperItem)items.get(i)).selected = false;
                }
            }
            selectedCount = 0;
            wallpaperView.deleteBar.setVisibility(View.GONE);
        } else {
            // Entering keeps existing selections, so a long-press listener can mark its item and
            // set the count first.
            updateDeleteButton();
            if (wallpaperView.deleteBar.getVisibility() != View.VISIBLE) {
                wallpaperView.deleteBar.setVisibility(View.VISIBLE);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * At least one selection is required; otherwise a toast is shown and nothing is deleted.
     */
    public void deleteSelectedItems() {
        if (selectedCount <= 0) {
            UiUtils.showToast(wallpaperView.context, wallpaperView.getResources().getString(R.string.swap_wallpaper_delete_atleast_one));
            return;
        }
        // The dialog is shown only if it exists and is not already up; DeleteFinishedTask later
        // closes it through dismissProgressDelayed.
        if ((wallpaperView.progressDialog != null) && (!wallpaperView.progressDialog.isShowing())) {
            wallpaperView.progressDialog.setMessage(wallpaperView.getResources().getString(R.string.myphone_hint_deleteing));
            wallpaperView.progressDialog.show();
        }
        BackgroundExecutor.execute(new DeleteSelectedTask(this));
    }

    /**
     * Both lists are emptied together so new additions start from index 0 in each.
     */
    public void clearItems() {
        items.clear();
        itemIds.clear();
        // Clearing seenIds lets the same ids be added again later.
        wallpaperView.seenIds.clear();
    }

    protected static void doNothing() {
    }

    // two wallpapers per row
    public int getCount() {
        // Rows needed at two per row, rounding up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, and 4
        // items give 2.
        return (items.size() == 0) ? 0 : items.size() / 2 + items.size() % 2;
    }

    /**
     * Indexes items by the given number directly, so this returns a wallpaper, not a row.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder kept in the view tag, sizes both slots, then fills the left slot with item
     * position*2 and the right with position*2+1.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalWallpaperRowHolder holder;
        if (convertView == null) {
            convertView = wallpaperView.inflater.inflate(R.layout.mywallpaper_local_list_item, null);
            holder = new LocalWallpaperRowHolder(wallpaperView, convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocalWallpaperRowHolder) convertView.getTag();
        }
        // Three 14dp gaps come off the screen width and the rest is halved; e.g. if 14dp is 42px
        // on a 1080px screen, offset is 126, width (1080 - 126)/2 = 477 and height 477/1.2 = 397.
        int offset = DisplayUtils.dipToPx(wallpaperView.getContext(), 14.0F) * 3;
        int width = (DisplayUtils.getScreenWidth(wallpaperView.context) - offset) / 2;
        LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) holder.leftLayout.getLayoutParams();
        // Both slots get the same weight, so they split the row equally.
        layoutParams.weight = width;
        layoutParams.height = (int) (width / 1.2F);
        holder.leftLayout.setLayoutParams(layoutParams);
        layoutParams = (android.widget.LinearLayout.LayoutParams) holder.rightLayout.getLayoutParams();
        layoutParams.weight = width;
        layoutParams.height = (int) (width / 1.2F);
        holder.rightLayout.setLayoutParams(layoutParams);
        // For example, with 5 items row 2 shows item 4 on the left and hides the right slot
        // because index 5 is past the end.
        if (items.size() - 1 >= position * 2) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.leftItem = (WallpaperItem) items.get(position * 2);
            String tag = holder.leftItem.thumbPath;
            // A new long-press listener is made on each bind so it holds this row's current item
            // and index.
            holder.leftImage.setOnLongClickListener(new ItemLongPressListener(this, holder.leftItem, position * 2));
            this.bindImage(holder.leftImage, tag, itemIds, position * 2);
            if (editMode) {
                holder.leftCheck.setVisibility(View.VISIBLE);
                if (holder.leftItem.selected) {
                    holder.leftCheck.setButtonDrawable(R.drawable.checkbox_checked);
                } else {
                    holder.leftCheck.setButtonDrawable(R.drawable.checkbox_unchecked);
                }
            } else {
                holder.leftCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            // INVISIBLE keeps the slot's space; clearing the long-press listener stops a recycled
            // row from acting on the item it showed before.
            holder.leftLayout.setVisibility(View.INVISIBLE);
            holder.leftImage.setOnLongClickListener(null);
        }
        if (items.size() - 1 >= position * 2 + 1) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightItem = (WallpaperItem) items.get(position * 2 + 1);
            String tag = holder.rightItem.thumbPath;
            holder.rightImage.setOnLongClickListener(new RightItemLongPressListener(this, holder.rightItem, position * 2 + 1));
            this.bindImage(holder.rightImage, tag, itemIds, position * 2 + 1);
            if (editMode) {
                holder.rightCheck.setVisibility(View.VISIBLE);
                if (holder.rightItem.selected) {
                    holder.rightCheck.setButtonDrawable(R.drawable.checkbox_checked);
                } else {
                    holder.rightCheck.setButtonDrawable(R.drawable.checkbox_unchecked);
                }
            } else {
                holder.rightCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.rightLayout.setVisibility(View.INVISIBLE);
            holder.rightImage.setOnLongClickListener(null);
        }
        return convertView;
    }
}
