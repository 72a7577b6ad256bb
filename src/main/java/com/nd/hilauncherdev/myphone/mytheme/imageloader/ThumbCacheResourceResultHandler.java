/*
 * An Android Handler that runs on its looper's thread and forwards msg.obj as a Drawable to the
 * callback. It ignores the message's what field.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Hands the drawable from a thumbnail-cache load to the callback under the key given at
 * construction.
 */
final class ThumbCacheResourceResultHandler extends Handler {
	final DrawableLoader loader;
	private final ImageLoadCallback callback;
	private final String key;
	
	ThumbCacheResourceResultHandler(DrawableLoader loader, ImageLoadCallback callback, String key) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A null obj, such as a failed load sends, reaches the callback as null.
		Drawable drawable = (Drawable) msg.obj;
		callback.onImageLoaded(drawable, key);
	}
}
