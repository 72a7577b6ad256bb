/*
 * Caches the child views of one list row, so a reused row can be bound again without calling
 * findViewById each time. Each row shows two wallpapers side by side, and the holder keeps the
 * container, image, caption and checkbox for both the left and the right cell. The adapter creates
 * one holder for each inflated row and stores it as that row's tag.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xmnrou.xkrenou.R;

final class GridItemHolder {
	public RelativeLayout leftContainer;
	public MyImageView leftImage;
	public TextView leftText;
	public CheckBox leftCheck;
	public RelativeLayout rightContainer;
	public MyImageView rightImage;
	public TextView rightText;
	public CheckBox rightCheck;
	
	final WallpaperGridAdapter adapter;
	
	public GridItemHolder(WallpaperGridAdapter adapter, View view) {
		this.adapter = adapter;
		leftContainer = (RelativeLayout) view.findViewById(R.id.rl_left);
		rightContainer = (RelativeLayout) view.findViewById(R.id.rl_right);

		leftImage = (MyImageView) view.findViewById(R.id.img_left);
		rightImage = (MyImageView) view.findViewById(R.id.img_right);
		leftText = (TextView) view.findViewById(R.id.text_left);
		rightText = (TextView) view.findViewById(R.id.text_right);
		leftCheck = (CheckBox) view.findViewById(R.id.img_left_ck);
		rightCheck = (CheckBox) view.findViewById(R.id.img_right_ck);
	}
}
