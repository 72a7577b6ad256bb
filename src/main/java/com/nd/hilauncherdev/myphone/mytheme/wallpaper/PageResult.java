/*
 * Mutable holder for one search page fetch. It starts as not failed, with code 0, no more pages
 * and null items.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import java.util.ArrayList;

/**
 * 结果
 * 
 */
final class PageResult {
	boolean failed;
	int resultCode;
	boolean hasMore;
	ArrayList items;
	final OnlineSearchWallPaperActivity activity;
	
	PageResult(OnlineSearchWallPaperActivity activity) {
		this.activity = activity;
		failed = false;
		resultCode = 0;
		hasMore = false;
		items = null;
	}
}
