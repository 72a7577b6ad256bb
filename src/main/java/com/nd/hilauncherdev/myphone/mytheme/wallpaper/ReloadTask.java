package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

/**
 * Reloads using the list view's params, page and pageSize as they are when run, not when this task
 * is built.
 */
final class ReloadTask implements Runnable {

	final WallPaperListView listView;
	
	ReloadTask( WallPaperListView p ){
		listView = p;
	}
	
	@Override
	public void run() {
		WallPaperListView.reload( listView, listView.reloadParams, listView.page, listView.pageSize );
	}

}
