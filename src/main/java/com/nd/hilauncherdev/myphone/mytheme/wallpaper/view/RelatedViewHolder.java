package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.widget.ImageView;

/**
 * Holds one cell of the related grid. owner ties the holder to its view.
 */
final class RelatedViewHolder {
	public ImageView thumbnail;
	final ThemeShopV6DetailRelatedView owner;

	RelatedViewHolder(ThemeShopV6DetailRelatedView parent) {
		owner = parent;
	}

}
