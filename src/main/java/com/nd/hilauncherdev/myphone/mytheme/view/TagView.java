/*
 * A horizontal LinearLayout that turns each string into a padded TextView, in array order.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 标签展示控件：每个标签一个文字块，横向排列
 */
public class TagView extends LinearLayout {

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置标签，替换原有的标签
	 */
	public void setTags(String[] tags) {
		// Old tags are removed first, so passing null simply clears the view.
		removeAllViews();
		if (tags == null) {
			return;
		}
		// The 6 dp value is converted to pixels by DisplayUtils. The vertical padding is half of
		// it with integer division, so 13 px gives 6.
		int padding = DisplayUtils.dipToPx(getContext(), 6.0F);
		for (int i = 0; i < tags.length; i++) {
			TextView tagText = new TextView(getContext());
			tagText.setText(tags[i]);
			tagText.setPadding(padding, padding / 2, padding, padding / 2);
			addView(tagText);
		}
	}
}
