/*
 * Background thread that builds a scaled drawable of path at width by height through
 * DrawableLoader.loadScaledDrawable, records it weakly in the loader's drawableCache under
 * cacheKey, and posts it to handler as the message obj.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ThumbnailLoadThread extends Thread {
	final DrawableLoader loader;
	private final Context context;
	private final String path;
	private final int width;
	private final int height;
	private final String cacheKey;
	private final Handler handler;

	ThumbnailLoadThread(DrawableLoader loader, Context context, String path,int width, int height, String cacheKey, Handler handler) {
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
		// Unlike the sized threads, no cache directory is passed here.
		Drawable result = DrawableLoader.loadScaledDrawable(context, path, width,height);
		loader.drawableCache.put(cacheKey, new WeakReference(result));
		// The drawable is sent even when null, so the handler hears about every finished load.
		Message msg = handler.obtainMessage(0,result);
		handler.sendMessage(msg);
	}
}
