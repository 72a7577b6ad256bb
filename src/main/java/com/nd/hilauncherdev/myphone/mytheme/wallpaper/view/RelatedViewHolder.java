package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.widget.ImageView;

/**
 * Holds one cell of the related grid. owner ties the holder to its view.
 */
final class RelatedViewHolder {
	public ImageView thumbnail;
	/** The image the cell shows now; a load started for an earlier item is not set. */
	String path;
	final ThemeShopV6DetailRelatedView owner;

	RelatedViewHolder(ThemeShopV6DetailRelatedView parent) {
		owner = parent;
	}

}
