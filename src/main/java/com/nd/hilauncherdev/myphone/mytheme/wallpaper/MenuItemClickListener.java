/*
 * Dispatches taps on sliding-menu entries by view id. Clearing the cache runs on WallPaperMain
 * itself, feedback goes through FeedbackHelper, and the other entries start their screens with
 * main as the context.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.data.FeedbackHelper;
import com.xmnrou.xkrenou.R;

/**
 * Entries of the main screen's sliding menu.
 */
final class MenuItemClickListener implements View.OnClickListener {

	final WallPaperMain main;
	MenuItemClickListener( WallPaperMain main ){
		this.main = main;
	}

	@Override
	public void onClick( View v ) {
		// An id without a case is ignored, so a new menu entry needs its own case here.
		switch( v.getId() ){
		case R.id.menu_clear_cache:
			main.clearCache();
			break;
		case R.id.menu_onekey:
			main.startActivity( new Intent( main, WallPaperOneKeyListActivity.class ) );
			break;
		case R.id.menu_other_apps:
			main.startActivity( new Intent( main, WallPaperOhterActivity.class ) );
			break;
		case R.id.menu_feedback:
			FeedbackHelper.openFeedback( main );
			break;
		case R.id.menu_about:
			main.startActivity( new Intent( main, AboutActivity.class ) );
			break;
		}
	}

}
