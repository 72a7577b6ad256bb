/*
 * A worker thread that loads one drawable from the thumbnail cache directory, records it in the
 * loader's shared drawableCache under cacheKey, and then sends it to the handler as message 0 with
 * the drawable as obj. The cache is written before the message is sent, so the entry already
 * exists when the handler runs.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Same as ResourceLoadThread but reads from DrawableLoader.thumbCacheDir. A null result is still
 * cached and sent.
 */
final class ThumbCacheResourceLoadThread extends Thread {
	final DrawableLoader loader;
	private final String path;
	private final String cacheKey;
	private final Handler handler;

	ThumbCacheResourceLoadThread(DrawableLoader loader, String path, String cacheKey,
			Handler handler) {
		this.loader = loader;
		this.path = path;
		this.cacheKey = cacheKey;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Drawable result = DrawableLoader.loadDrawable(path, DrawableLoader.thumbCacheDir);
		// Because this is a WeakReference, the drawable can be collected once nothing else holds
		// it, so a later get() may return null.
		loader.drawableCache.put(cacheKey, new WeakReference(result));
		Message msg = handler
				.obtainMessage(0, result);
		handler.sendMessage(msg);
	}
}
