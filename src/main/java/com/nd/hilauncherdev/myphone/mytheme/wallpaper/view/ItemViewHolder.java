/*
 * Holds the views of one list row that shows two items side by side: a left and a right cell, each
 * with a container, image, caption and check box. The constructor looks up all eight views once
 * from the row view, so later binding can use the fields directly.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xmnrou.xkrenou.R;

final class ItemViewHolder
{

    public ItemViewHolder(LocalWallpaperFragment outer, View view)
    {
        super();
        this.outer = outer;
        leftContainer = (RelativeLayout)view.findViewById(R.id.rl_left);
        rightContainer = (RelativeLayout)view.findViewById(R.id.rl_right);
        leftImage = (MyImageView)view.findViewById(R.id.img_left);
        rightImage = (MyImageView)view.findViewById(R.id.img_right);
        leftText = (TextView)view.findViewById(R.id.text_left);
        rightText = (TextView)view.findViewById(R.id.text_right);
        leftCheck = (CheckBox)view.findViewById(R.id.img_left_ck);
        rightCheck = (CheckBox)view.findViewById(R.id.img_right_ck);
    }

    public MyImageView leftImage;
    final LocalWallpaperFragment outer;
    public CheckBox leftCheck;
    public CheckBox rightCheck;
    public RelativeLayout leftContainer;
    public RelativeLayout rightContainer;
    public MyImageView rightImage;
    public TextView rightText;
    public TextView leftText;
}
