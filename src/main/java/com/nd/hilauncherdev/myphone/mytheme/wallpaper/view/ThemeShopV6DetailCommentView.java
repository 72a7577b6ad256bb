/*
 * A CommonAppView page that overrides only isLoaded, answering true from construction on, so it
 * never reports itself as waiting to load.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;

import com.nd.hilauncherdev.myphone.mytheme.view.CommonAppView;

/**
 * 壁纸详情 评论（没有可载入的内容，页面保持空白）
 */
public class ThemeShopV6DetailCommentView extends CommonAppView {

	public ThemeShopV6DetailCommentView(Context c) {
		super(c);
	}

	@Override
	public final boolean isLoaded() {
		return true;
	}

}
