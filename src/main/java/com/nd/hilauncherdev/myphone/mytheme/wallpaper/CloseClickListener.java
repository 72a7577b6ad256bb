/*
 * Click handler that closes the online preview activity by finishing it; it keeps no state beyond
 * the activity reference.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
	final MyPhoneOnlineImagePreviewActivity activity;

	CloseClickListener(
			MyPhoneOnlineImagePreviewActivity previewActivity) {
		activity = previewActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
