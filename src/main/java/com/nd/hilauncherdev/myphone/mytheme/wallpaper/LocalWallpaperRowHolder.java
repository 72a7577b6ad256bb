/*
 * Holds the views of one two-slot wallpaper row, looked up once from the row layout; getView keeps
 * it in the row's tag so a recycled row skips findViewById.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.xmnrou.xkrenou.R;

final class LocalWallpaperRowHolder
{
  /**
   * leftItem and rightItem are set on each bind to the wallpapers the slots show; the layouts,
   * images and checkboxes stay the same for the holder's life.
   */
  public WallpaperItem leftItem;
  public ImageView leftImage;
  public RelativeLayout leftLayout;
  public CheckBox leftCheck;
  public WallpaperItem rightItem;
  public ImageView rightImage;
  public RelativeLayout rightLayout;
  public CheckBox rightCheck;
  final WallPaperOneKeyListView listView;

  public LocalWallpaperRowHolder(WallPaperOneKeyListView wallpaperView, View rowView)
  {
    this.listView = wallpaperView;
    this.leftLayout = ((RelativeLayout)rowView.findViewById(R.id.rl_left));
    this.rightLayout = ((RelativeLayout)rowView.findViewById(R.id.rl_right));
    this.leftImage = ((ImageView)rowView.findViewById(R.id.img_left));
    this.rightImage = ((ImageView)rowView.findViewById(R.id.img_right));
    this.leftCheck = ((CheckBox)rowView.findViewById(R.id.img_left_ck));
    this.rightCheck = ((CheckBox)rowView.findViewById(R.id.img_right_ck));
  }
}
