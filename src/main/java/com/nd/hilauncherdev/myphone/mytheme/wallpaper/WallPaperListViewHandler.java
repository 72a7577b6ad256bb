/*
 * Handles messages for a wallpaper list view on the handler's looper and acts only on what 22; any
 * other message is ignored. For 22 it hides the loading and error layouts, hides the loading-more
 * footer 900 ms later, and shows the ArrayList carried in msg.obj.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

final class WallPaperListViewHandler extends Handler {

	final WallPaperListView listView;
	WallPaperListViewHandler( WallPaperListView listView ){
		this.listView = listView;
	}
	
	@SuppressWarnings( "unchecked" )
	@Override
	public void handleMessage( Message msg ) {
		
		switch( msg.what ){
		
		case 22:
			
			// The layouts change only when loadingLayout exists; the items are shown in either
			// case.
			if( listView.loadingLayout != null ){
				listView.loadingLayout.setVisibility( View.GONE );
                listView.errorLayout.setVisibility( View.GONE );
				
				listView.handler.postDelayed( new Runnable(){

					@Override
					public void run() {
						listView.loadingMoreLayout.setVisibility( View.GONE );
					}
					
				},900);
			}
			
			
			ArrayList items = ( ArrayList )msg.obj;
			
			WallPaperListView.showItems( listView, items );
			
			break;
		}
		
	}
	
}
