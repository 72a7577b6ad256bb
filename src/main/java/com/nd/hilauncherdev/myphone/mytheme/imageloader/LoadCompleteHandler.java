/*
 * Delivers a finished sized image on the handler's thread to the callback waiting under key in the
 * loader's pendingCallbacks, together with the stored path and position.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class LoadCompleteHandler extends Handler {
	final DrawableLoader loader;
	private final String key;
	private final String path;
	private final int position;

	LoadCompleteHandler(DrawableLoader loader, String key, String path, int position) {
		this.loader = loader;
		this.key = key;
		this.path = path;
		this.position = position;
	}

	@Override
	public final void handleMessage(Message msg) {
		SizedImageLoadCallback sizedImageLoadCallback = (SizedImageLoadCallback) loader.pendingCallbacks.get(key);
		// No entry means the key was already removed, for example by SizedResourceCacheThread
		// after a failed load, so nothing is delivered.
		if (sizedImageLoadCallback == null) return;
		// Removing before the call means each stored callback is called at most once.
		loader.pendingCallbacks.remove(key);
		Drawable drawable = (Drawable) msg.obj;
		sizedImageLoadCallback.onSizedImageLoaded(drawable, path, position);
	}
}
