/*
 * Passes a loaded thumbnail from a message's obj to an ImageLoadCallback with the stored key, on
 * the looper the handler was created on.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class ThumbnailResultHandler extends Handler {
	final DrawableLoader loader;
	private final ImageLoadCallback callback;
	private final String key;

	ThumbnailResultHandler(DrawableLoader loader, ImageLoadCallback callback, String key) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public final void handleMessage(Message msg) {
		Drawable drawable = (Drawable) msg.obj;
		callback.onImageLoaded(drawable, key);
	}
}
