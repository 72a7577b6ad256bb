/*
 * Receives the main activity's cache messages. what 3 carries the formatted size from the size
 * task, and what 4 reports that clearing has finished. Both cases update hasCache and the
 * displayed size text.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WallPaperMainHandler extends Handler {

	final WallPaperMain main;
	WallPaperMainHandler( WallPaperMain main ){
		this.main = main;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		
		switch( msg.what ){
		
		//计算缓存大小
		case 3:
			WallPaperMain.hideProgress( main );
			
			String size = (String)msg.obj;
			
			// The text counts as a cache only if it contains KB, MB or GB; null or any other text
			// is shown as no cache and clears hasCache.
			if( size != null && ( size.contains( "KB" ) || size.contains( "MB" ) || size.contains( "GB" ) ) ){
                main.hasCache = true;
				WallPaperMain.showCacheSize( main, size );
			}else{
				WallPaperMain.showCacheSize( main, "无缓存" );
                main.hasCache = false;
			}
			
			if( main.cacheSizeRequested )
				main.onCacheSizeReady();
			
			break;
			
			//缓存清理完毕
		case 4:
			WallPaperMain.onCacheCleared( main );
			
			if( main.progressDialog != null && main.progressDialog.isShowing() ){

				// The progress dialog stays up at least 500 ms after clearStartTime: if clearing
				// took 200 ms, dismissal waits 300 ms, and after 700 ms the delay clamps to 0.
				long delay = 500 + main.clearStartTime - System.currentTimeMillis();
				delay = Math.max( 0, delay );

				main.handler.postDelayed( new Runnable(){

					@Override
					public void run() {
						main.progressDialog.dismiss();
					}
					
				}, delay );
			}
			
			WallPaperMain.showCacheSize( main, "无缓存" );
            main.hasCache = false;
			
			Toast.makeText( main, "缓存清理完毕", Toast.LENGTH_SHORT ).show();
			break;
		}
		
	}
	
}
