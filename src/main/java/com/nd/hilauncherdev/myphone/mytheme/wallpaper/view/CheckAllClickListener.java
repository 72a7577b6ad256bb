/*
 * Applies the select-all box's state to every adapter item and redraws, but only while the edit
 * bar is visible and an adapter exists; otherwise a click changes nothing.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;

final class CheckAllClickListener
    implements android.view.View.OnClickListener
{

    CheckAllClickListener(LocalWallpaperFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (fragment.editLayout.getVisibility() == View.VISIBLE && fragment.adapter != null)
        {
            fragment.adapter.setAllItemsChecked(fragment.allCheckBox.isChecked());
            fragment.adapter.notifyDataSetChanged();
        }
    }

    final LocalWallpaperFragment fragment;
}
