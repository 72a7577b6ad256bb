/*
 * A plain ScrollView subclass whose two constructors only pass their arguments through, so it
 * scrolls exactly as ScrollView does.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 嵌在横向分页里的纵向滚动控件
 */
public class SubScrollView extends ScrollView {

	public SubScrollView(Context context) {
		super(context);
	}

	public SubScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
