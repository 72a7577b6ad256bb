/*
 * Runnable posted after scrolling stops. It asks the listener's adapter to load images for the
 * rows last recorded as visible.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

final class DelayedLoadTask implements Runnable {

	final GridScrollListener listener;

	DelayedLoadTask(GridScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.adapter.loadVisibleRange(listener.adapter.firstVisible,
				listener.adapter.lastVisible);
	}

}
