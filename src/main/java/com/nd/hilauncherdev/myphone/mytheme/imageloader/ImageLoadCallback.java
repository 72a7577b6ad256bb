package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.graphics.drawable.Drawable;

/**
 * imageName receives the key the result handler was built with.
 */
public interface ImageLoadCallback {
	/**
	 * 异步加载完成后返回
	 * 
	 * @param drawable 返回指定的资源文件图片
	 * @param imageName 返回图片名称
	 */
	void onImageLoaded(Drawable drawable, String imageName);
}
