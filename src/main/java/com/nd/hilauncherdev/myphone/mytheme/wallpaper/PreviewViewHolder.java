/*
 * Holds a row's PreviewView, found by its preview id once at inflation, so getView can reuse it
 * from the row's tag.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.view.PreviewView;
import com.xmnrou.xkrenou.R;

final class PreviewViewHolder {

	public PreviewView preview;
	final MyPhoneLocalImagePreviewActivity activity;

	public PreviewViewHolder(
			MyPhoneLocalImagePreviewActivity previewActivity,
			View v) {
		super();
		activity = previewActivity;
		preview = (PreviewView) v.findViewById(R.id.preview);
	}
}
