/*
 * A base FrameLayout for screens that can be embedded. setContentLayout inflates a layout resource
 * directly into this view, and the host calls the lifecycle hooks below.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 可嵌入界面的通用视图基类：载入内容布局，接收宿主的显示、隐藏、新Intent、移除和释放通知。
 * The hooks do nothing here; subclasses override the ones they need.
 */
public class CommonAppView extends FrameLayout {

	public CommonAppView(Context context) {
		super(context);
	}

	public CommonAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置内容布局
	 */
	public void setContentLayout(int resId) {
		inflateLayout(resId);
	}

	/**
	 * Inflates the layout into this view.
	 */
	public void inflateLayout(int resId) {
		// Passing this as the root attaches the inflated views as children, so a second call adds
		// a second copy next to the first.
		LayoutInflater.from(getContext()).inflate(resId, this);
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onDetach() {
	}

	public void release() {
	}

	/**
	 * 内容是否已载入
	 */
	public boolean isLoaded() {
		// Together with isLoadFinished, the defaults say "never loaded, nothing in progress", so a
		// host sees no loading to wait for.
		return false;
	}

	/**
	 * 载入是否已结束（没有在进行中的载入）
	 */
	public boolean isLoadFinished() {
		return true;
	}
}
