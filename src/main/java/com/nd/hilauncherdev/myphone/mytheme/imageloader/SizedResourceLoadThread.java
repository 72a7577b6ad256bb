/*
 * Runs a sized image load off the calling thread and hands the outcome back through handler,
 * sharing drawableCache with the loader so later lookups under cacheKey can reuse the drawable.
 * The handler receives the drawable as the message obj with what 0.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Loads from thumbCacheDir at the given width and height. It always caches and sends, even a null
 * result, unlike SizedResourceCacheThread, which drops failures.
 */
final class SizedResourceLoadThread extends Thread {
	final DrawableLoader loader;
	private final Context context;
	private final String path;
	private final int width;
	private final int height;
	private final String cacheKey;
	private final Handler handler;

	SizedResourceLoadThread(DrawableLoader loader, Context context, String path,
			int width, int height, String cacheKey, Handler handler) {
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
		Drawable result = DrawableLoader.loadSizedDrawable(context, path, width,
				height, DrawableLoader.thumbCacheDir);
		// Held weakly, the entry stops keeping the drawable alive once nothing else refers to it.
		loader.drawableCache.put(cacheKey, new WeakReference(result));
		Message msg = handler
				.obtainMessage(0, result);
		handler.sendMessage(msg);
	}
}
