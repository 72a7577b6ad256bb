/*
 * Row holder for the category list that keeps the left layout, the image and the two title views
 * of one inflated row.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperCategory;
import com.xmnrou.xkrenou.R;

final class ViewHolder {
	public ImageView leftImage;
	public TextView leftTitle;
	public TextView leftTitleEn;
	public RelativeLayout leftLayout;
	/**
	 * The category shown in this row; the constructor does not set it.
	 */
	public WallpaperCategory item;
	final WallPaperListFragment fragment;

	public ViewHolder(WallPaperListFragment fragment, View view) {
		this.fragment = fragment;
		leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
		leftImage = (ImageView) view.findViewById(R.id.img_left);
		leftTitle = (TextView) view.findViewById(R.id.title_left);
		leftTitleEn = (TextView) view.findViewById(R.id.title_left_en);
	}
}
