/*
 * Click listener that starts OnlineSearchWallPaperActivity from the main activity with an explicit
 * intent.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

final class OnlineSearchClickListener implements View.OnClickListener {

	final WallPaperMain main;
	OnlineSearchClickListener( WallPaperMain main ){
		this.main = main;
	}
	
	@Override
	public void onClick( View v ) {
		main.startActivity( new Intent( main, OnlineSearchWallPaperActivity.class ) );
	}

}
