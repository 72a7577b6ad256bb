/*
 * An Android Handler that delivers a loaded drawable to an ImageLoadCallback on the thread whose
 * looper the handler belongs to. The message's what field is ignored.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Passes the drawable and the fixed key to the callback, whichever load produced the message.
 */
final class SizedResourceResultHandler extends Handler {
	final DrawableLoader loader;
	private final ImageLoadCallback callback;
	private final String key;
	
	SizedResourceResultHandler(DrawableLoader loader, ImageLoadCallback callback, String key) {
		this.loader = loader;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A non-Drawable obj would throw ClassCastException here. A null obj is passed to the
		// callback unchanged.
		Drawable drawable = (Drawable) msg.obj;
		callback.onImageLoaded(drawable, key);
	}
}
