package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.graphics.drawable.Drawable;

/**
 * LoadCompleteHandler returns its stored path and position here unchanged.
 */
public interface SizedImageLoadCallback {
	/**
	 * 带指定具体尺寸的图片处理异步加载完成后返回结果. 只做展示用,加载失败时drawable为空
	 * 
	 * @param drawable 返回提供的资源文件图片
	 * @param imageName 返回图片名称
	 * @param position 返回指定的坐标位置, 即加载到相应位置的图片
	 */
	void onSizedImageLoaded(Drawable drawable, String imageName, int position);
}
