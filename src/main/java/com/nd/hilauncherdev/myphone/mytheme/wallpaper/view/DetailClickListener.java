/*
 * Click listener that the detail view attaches to its author row. It holds a reference to that
 * view.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
	final ThemeShopV6DetailView owner;

	DetailClickListener(ThemeShopV6DetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
	}
}
