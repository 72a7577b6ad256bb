/*
 * Worker-thread job started by startLoading and loadMore; the paging state it reads lives on the
 * list view, and loadPage advances it.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

/**
 * Reloads using the list view's params, page and pageSize as they are when run, not when this task
 * is built.
 */
final class LoadPageTask implements Runnable {

	final WallPaperListView listView;
	
	LoadPageTask( WallPaperListView listView ){
		this.listView = listView;
	}
	
	@Override
	public void run() {
		WallPaperListView.loadPage( listView, listView.reloadParams, listView.page, listView.pageSize );
	}

}
