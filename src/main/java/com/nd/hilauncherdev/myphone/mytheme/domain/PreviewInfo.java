/*
 * Public-field holder for a preview bitmap with title, path, size and position.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

import android.graphics.Bitmap;

/**
 * 预览信息
 *
 */
public final class PreviewInfo {
	
	public Bitmap bitmap;
	public String title; 
	public String path;
	public int width;
	public int height;
	public int position;

}
