/*
 * Thumbnail view with no state of its own beyond the tag. Drawing branches on whether ImageView
 * currently holds a drawable, so showDrawable(null) and a later showDrawable with the loaded image
 * switch it from the flat fill to normal ImageView drawing.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 壁纸缩略图视图。The key set by setImageKey is the view's tag, which the adapters and image
 * callbacks search for with findViewWithTag. While it holds no drawable a plain placeholder is
 * drawn.
 */
public class MyImageView extends ImageView {

	private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setImageKey(String key) {
		setTag(key);
	}

	/**
	 * A null drawable clears the view, so the placeholder shows until the image arrives.
	 */
	public final void showDrawable(Drawable drawable) {
		setImageDrawable(drawable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fill covers the whole canvas and super.onDraw is skipped, so ImageView's scale type,
		// padding and image matrix play no part in the placeholder.
		if (getDrawable() == null) {
			canvas.drawColor(PLACEHOLDER_COLOR);
			return;
		}
		super.onDraw(canvas);
	}
}
