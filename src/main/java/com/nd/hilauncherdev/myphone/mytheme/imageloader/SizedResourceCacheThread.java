/*
 * Background thread that decodes path at width by height through DrawableLoader.loadSizedDrawable
 * with thumbCacheDir. On success it records a weak reference under cacheKey in drawableCache and
 * posts the drawable to handler; on failure it removes the pending callback for cacheKey and posts
 * nothing.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SizedResourceCacheThread extends Thread {
	final DrawableLoader loader;
	private final Context context;
	private final String path;
	private final int width;
	private final int height;
	private final String cacheKey;
	private final Handler handler;
	
	SizedResourceCacheThread(DrawableLoader loader, Context context, String path, 
			int width, int height,String cacheKey, Handler handler) {
		this.loader = loader;
		this.context = context;
		this.path = path;
		this.width = width;
		this.height = height;
		this.cacheKey = cacheKey;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Drawable drawable = DrawableLoader.loadSizedDrawable(context, path, width, height,DrawableLoader.thumbCacheDir);
		if (drawable == null) {
			// With no message sent and the entry removed, the waiting SizedImageLoadCallback is
			// never called for a failed load.
			loader.pendingCallbacks.remove(cacheKey);
		} else {
			// Only non-null drawables are cached, so a failure leaves no entry under cacheKey.
			loader.drawableCache.put(cacheKey, new WeakReference(drawable));
			Message message = handler.obtainMessage(0, drawable);
			handler.sendMessage(message);
		}
	}
}
