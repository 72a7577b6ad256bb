/*
 * Row holder that keeps the PreviewView found under R.id.preview, so an inflated row is searched
 * only once; it also keeps its adapter.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.myphone.mytheme.view.PreviewView;
import com.xmnrou.xkrenou.R;

final class PreviewHolder {
	final OnlineImageAdapter adapter;
	public PreviewView preview;
	
	public PreviewHolder(OnlineImageAdapter adapter, View view) {
		this.adapter = adapter;
		this.preview = (PreviewView) view.findViewById(R.id.preview);
	}
}
