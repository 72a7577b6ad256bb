/*
 * Base for the main screen's pages: subclasses must implement loadData, and may override refresh,
 * which does nothing here.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.support.v4.app.Fragment;

import java.util.HashMap;

/**
 * A page of the main screen. loadData is the visit: the main screen calls it when the page is
 * shown, with its request parameters.
 */
public abstract class BaseWallPaperFragment extends Fragment {

	/**
	 * The parameter map is a raw HashMap, so its keys and values are untyped.
	 */
	public abstract void loadData(HashMap requestParams);

	/**
	 * Called when the menu opens over the page or the page is left. Nothing to do by default.
	 */
	public void refresh() {
	}
}
