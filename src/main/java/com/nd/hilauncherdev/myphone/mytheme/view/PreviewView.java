/*
 * An ImageView that changes its scale type with its content: the placeholder is centred at its own
 * size, and the real image is cropped to fill the view.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xmnrou.xkrenou.R;

/**
 * 壁纸预览图：图片未载入时显示默认图，载入后显示整张图片。
 */
public class PreviewView extends ImageView {

	public PreviewView(Context context) {
		super(context);
	}

	public PreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示默认图（居中，不缩放）
	 */
	public void showDefault() {
		setScaleType(ScaleType.CENTER);
		setImageResource(R.drawable.wallpaper_loading);
	}

	/**
	 * 显示预览图（铺满并居中裁剪）
	 */
	public void setImage(Drawable image) {
		// CENTER_CROP scales the image until both sides cover the view, so an image with a
		// different aspect ratio loses its outer edges.
		setScaleType(ScaleType.CENTER_CROP);
		setImageDrawable(image);
	}
}
