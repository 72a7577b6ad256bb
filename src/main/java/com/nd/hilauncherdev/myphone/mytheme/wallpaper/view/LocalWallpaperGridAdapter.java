/*
 * Feeds a ListView whose rows each hold two wallpaper cells, backed by the parallel lists paths
 * and states. getView binds each cell from the cache only. loadVisibleThumbnails, given a row
 * range, asks DrawableLoader to load the images of the cells whose tagged view is found in the
 * list. Edit mode shows a check box per cell, setItemChecked keeps the owner's check-all box in
 * step, and deleteCheckedAsync hands the work to a DeleteSelectedTask thread stored on the owner.
 * The owner also supplies its list view, handler, inflater, activity and alive flag.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.xmnrou.xkrenou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows two paths. paths and states are parallel lists, so every add or remove must
 * change both at the same index.
 */
final class LocalWallpaperGridAdapter extends BaseAdapter
{

    public LocalWallpaperGridAdapter(LocalWallpaperFragment owner, ListView listView)
    {
        super();
        this.owner = owner;
        lastVisible = 0;
        firstVisible = 0;
        paths = new ArrayList();
        states = new ArrayList();
        scrollListener = new ListScrollListener(this);
        editMode = false;
        this.listView = listView;
        // Registering here replaces any scroll listener the list view already had.
        listView.setOnScrollListener(scrollListener);
        // Two items share the width left after spacing, and height is width/1.2. For example, with
        // a screen 1080 wide and a spacing of 126, itemSize is 477 and itemHeight is 397.
        spacing = 3 * DisplayUtils.dipToPx(owner.activity, 14F);
        itemSize = (DisplayUtils.getScreenWidth(owner.activity) - spacing) / 2;
        itemHeight = (int)(itemSize / 1.2F);
    }

    /**
     * The image is tagged with a key built from the path and size, which loadVisibleThumbnails
     * finds later. A cached drawable is shown at once. Otherwise the image is cleared so a
     * recycled view does not show its previous picture.
     */
    private void bindThumbnail(TextView textView, MyImageView imageView, String path, int position, int width, int height)
    {
        // Fresh listeners on every bind capture this cell's path index, so a recycled view never
        // reports the index of the row it showed before.
        imageView.setOnClickListener(new ImageClickListener(this, position));
        imageView.setOnLongClickListener(new ImageLongClickListener(this));
        textView.setVisibility(View.INVISIBLE);
        // getView passes itemSize and itemHeight here, the same sizes loadVisibleThumbnails uses,
        // so its findViewWithTag lookup can match this view.
        String key = DrawableLoader.buildKey(path, width, height);
        imageView.setImageKey(key);
        // Only a cache read; no load is started here.
        Drawable drawable = DrawableLoader.getInstance().getCached(key);
        if (drawable != null)
        {
            imageView.showDrawable(drawable);
        } else
        {
            imageView.showDrawable(null);
            imageView.invalidate();
        }
    }

    // Marks one item and syncs the "check all" box with whether every item is now checked.
    final void setItemChecked(int position, boolean checked)
    {
        // Unchecking can never make every item checked, so the scan runs only when checking.
        boolean allChecked = false;
        ((WallpaperItemState)states.get(position)).checked = checked;
        // Redraws the boxes before the owner is told the new check-all state.
        notifyDataSetChanged();
        if (checked)
        {
            allChecked = true;
            for (int j = 0; j < states.size(); j++)
            {
                if (!((WallpaperItemState)states.get(j)).checked)
                {
                    allChecked = false;
                    break;
                }
            }
        }
        // Reached on every call, so unchecking any item clears the owner's check-all state.
        owner.setAllChecked(allChecked);
    }

    final boolean isItemChecked(int i)
    {
        return ((WallpaperItemState)states.get(i)).checked;
    }

    private int getSize()
    {
        int i;
        if (paths == null)
            i = 0;
        else
            i = paths.size();
        return i;
    }

    /**
     * Returns the live list, so a caller's changes affect the adapter and must be mirrored in
     * states.
     */
    public final ArrayList getPaths()
    {
        return paths;
    }

    /**
     * i and j are row numbers. Row i starts at path 2i and row j ends at path 2j+1, so rows 3 to 5
     * cover paths 6 to 11. Indices outside paths give null and are skipped.
     */
    public final synchronized void loadVisibleThumbnails(int i, int j)
    {
        // Until the owner has both its list view and its adapter there is nothing to bind, so the
        // call returns.
        if (owner.listView == null || owner.adapter == null)
            return;
        int k;
        // Example with 5 paths: rows 1 to 2 give k = 2 and l = 5, and index 5 is skipped as null.
        // Rows 0 to 3 give l = 7, clamped to 4, so indices 0 to 4 are visited. A negative i starts
        // at 0, and a j that gives an l of 0 or less becomes 1.
        if (i < 0)
            k = 0;
        else
            k = i * 2;
        int l = 2 * j + 1;
        if (l <= 0)
            l = 1;
        if (l > getSize())
            l = getSize() - 1;
        // Stops early once the fragment is destroyed.
        for (; owner.alive && k <= l; k++)
        {
            String path;
            if (k >= 0 && k <= -1 + paths.size())
                path = (String)paths.get(k);
            else
                path = null;
            if (path != null)
            {
                String key = DrawableLoader.buildKey(path, itemSize, itemHeight);
                // Only a view currently tagged with this key is loaded. Other paths are off
                // screen.
                MyImageView imageView = (MyImageView)owner.listView.findViewWithTag(key);
                // The load passes this adapter to ThumbnailLoadCallback and the activity as
                // context, with the same sizes as the key above.
                if (imageView != null)
                {
                    // A drawable already available is set now. Otherwise the callback handles it.
                    Drawable drawable = DrawableLoader.getInstance().loadDrawable(owner.activity, path, new ThumbnailLoadCallback(this), itemSize, itemHeight);
                    if (drawable != null)
                        imageView.showDrawable(drawable);
                }
            }
        }
    }

    /**
     * Adds one unchecked state per added path.
     */
    public final void addPaths(List list)
    {
        paths.addAll(list);
        for (int i = 0; list != null && i < list.size(); i++)
            states.add(new WallpaperItemState(owner));

    }

    /**
     * Notifies even when the mode is unchanged. Leaving edit mode clears all checks.
     */
    public final void setEditMode(boolean editMode)
    {
        notifyDataSetChanged();
        if (this.editMode == editMode)
            return;
        // Entering edit mode also schedules DelayedScrollTask 10 ms later through notifyLater.
        if (editMode)
            notifyLater();
        owner.setEditLayoutVisible(editMode);
        // Set only after the owner's edit layout has been toggled.
        this.editMode = editMode;
        if (!editMode)
            setAllItemsChecked(false);
    }

    public final boolean containsPath(String s)
    {
        return paths.contains(s);
    }

    /**
     * No duplicate check. Callers use containsPath where needed.
     */
    public final void addPath(String s)
    {
        // Appends to both lists, so the new path's state sits at the same index.
        paths.add(s);
        states.add(new WallpaperItemState(owner));
    }

    /**
     * Each path removes its first match, and unknown paths are ignored.
     */
    public final void removePaths(List list)
    {
        if (list != null)
        {
            // A null list is a no-op.
            for (int i = 0; i < list.size(); i++)
                removePath((String)list.get(i));

        }
    }

    public final void setAllItemsChecked(boolean checked)
    {
        // There is no notifyDataSetChanged here, so callers that need the boxes redrawn must
        // notify themselves.
        for (int i = 0; i < states.size(); i++)
            ((WallpaperItemState)states.get(i)).checked = checked;

    }

    public final boolean isEditMode()
    {
        return editMode;
    }

    /**
     * Path and state are removed at the same index so the lists stay aligned.
     */
    public final void removePath(String s)
    {
        // indexOf compares with equals and finds the first match, so a path added twice needs two
        // removals.
        int i = paths.indexOf(s);
        if (-1 != i)
        {
            paths.remove(i);
            states.remove(i);
        }
    }

    public final boolean hasCheckedItem()
    {
        boolean found = false;
        // Stops at the first checked state; an empty list gives false.
        for (int i = 0; i < states.size(); i++)
        {
            if (!((WallpaperItemState)states.get(i)).checked)
                continue;
            found = true;
            break;
        }

        return found;
    }

    /**
     * The delete task gets the shorter of the two list sizes.
     */
    public final void deleteCheckedAsync()
    {
        // Captured now, so the task's count does not follow later changes to the lists.
        int i = Math.min(states.size(), paths.size());
        owner.deleteThread = new Thread(new DeleteSelectedTask(this, i));
        // Set before the thread starts so the handler's 500 ms minimum counts from here.
        owner.deleteStartTime = System.currentTimeMillis();
        owner.deleteThread.start();
    }

    /**
     * Runs 350 ms later.
     */
    public final void refreshLater()
    {
        // Posted on the owner's handler, so it runs on that handler's thread after the delay.
        owner.handler.postDelayed(new InitialScrollTask(this), 350L);
    }

    public final void notifyLater()
    {
        owner.handler.postDelayed(new DelayedScrollTask(this), 10L);
    }

    /**
     * Rows are ceil(paths/2). Five paths give 3 rows, and the last row has only a left cell.
     */
    @Override
    public final int getCount()
    {
        int i;
        // Four paths give 2 rows, and an empty list gives 0.
        if (paths == null || paths.size() == 0)
            i = 0;
        else
            i = paths.size() / 2 + paths.size() % 2;
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        // A row holds two paths, so there is no single item to return.
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent)
    {
        if (view == null)
        {
            // Inflated without a parent; the holder built from the view is kept in its tag, so
            // recycled rows reuse it.
            view = owner.inflater.inflate(R.layout.mywallpaper_local_list_item, null);
            view.setTag(new ItemViewHolder(owner, view));
        }
        ItemViewHolder itemviewholder = (ItemViewHolder)view.getTag();
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams)itemviewholder.leftContainer.getLayoutParams();
        // Both cells get the same weight and height, so each takes half the row.
        leftParams.weight = itemSize;
        leftParams.height = itemSize;
        itemviewholder.leftContainer.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams)itemviewholder.rightContainer.getLayoutParams();
        rightParams.weight = itemSize;
        rightParams.height = itemSize;
        itemviewholder.rightContainer.setLayoutParams(rightParams);
        // A binding error is printed and the row is returned as far as it got.
        try
        {
            // The left cell exists when index 2i is within paths.
            if (-1 + paths.size() >= 2 * i)
            {
                itemviewholder.leftContainer.setVisibility(View.VISIBLE);
                bindThumbnail(itemviewholder.leftText, itemviewholder.leftImage, (String)paths.get(i * 2), i * 2, itemSize, itemHeight);
                if (editMode)
                {
                    itemviewholder.leftCheck.setVisibility(View.VISIBLE);
                    itemviewholder.leftCheck.setChecked(((WallpaperItemState)states.get(i * 2)).checked);
                } else
                {
                    // Outside edit mode the box is hidden and unchecked, so recycled rows show no
                    // stale check.
                    itemviewholder.leftCheck.setVisibility(View.INVISIBLE);
                    itemviewholder.leftCheck.setChecked(false);
                }
            } else
            {
                // INVISIBLE, not GONE, so an empty cell still keeps its half of the row.
                itemviewholder.leftContainer.setVisibility(View.INVISIBLE);
                itemviewholder.leftCheck.setVisibility(View.INVISIBLE);
                itemviewholder.leftCheck.setChecked(false);
            }
            // The same test for index 2i+1: with 5 paths, row 2 has its left cell at index 4 and
            // no right cell, because index 5 is missing.
            if (-1 + paths.size() >= 1 + i * 2)
            {
                itemviewholder.rightContainer.setVisibility(View.VISIBLE);
                bindThumbnail(itemviewholder.rightText, itemviewholder.rightImage, (String)paths.get(1 + i * 2), 1 + i * 2, itemSize, itemHeight);
                if (editMode)
                {
                    itemviewholder.rightCheck.setVisibility(View.VISIBLE);
                    itemviewholder.rightCheck.setChecked(((WallpaperItemState)states.get(1 + i * 2)).checked);
                } else
                {
                    itemviewholder.rightCheck.setVisibility(View.INVISIBLE);
                    itemviewholder.rightCheck.setChecked(false);
                }
            } else
            {
                itemviewholder.rightContainer.setVisibility(View.INVISIBLE);
                itemviewholder.rightCheck.setVisibility(View.INVISIBLE);
                itemviewholder.rightCheck.setChecked(false);
            }
        }
        catch (Exception exception)
        {
            // Catching here keeps one bad row from throwing out of getView.
            exception.printStackTrace();
        }
        return view;
    }

    int lastVisible;
    int firstVisible;
    /**
     * Package-visible and final: other classes in this package may read or change these lists, but
     * must keep both at the same size and order.
     */
    final ArrayList paths;
    final ArrayList states;
    /**
     * Supplies the activity, inflater, handler, list view, alive flag and delete-thread fields
     * used throughout.
     */
    final LocalWallpaperFragment owner;
    AbsListView.OnScrollListener scrollListener;
    /**
     * The cell width computed in the constructor; getView also uses it as each cell's layout
     * weight and height.
     */
    private int itemSize;
    private int itemHeight;
    private int spacing;
    private ListView listView;
    private boolean editMode;
}
