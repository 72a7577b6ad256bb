/*
 * Lists the apps that can set a wallpaper through WallpaperAppAdapter, which serves as both the
 * list's adapter and its item click handler. A gallery pick comes back through onActivityResult
 * under request code 99, and its image URI goes as a string to WallpaperFiles.startCropActivity.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.mytheme.core.HiActivity;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;
import com.xmnrou.xkrenou.R;

/**
 * 其他设置壁纸的应用：列出能处理ACTION_SET_WALLPAPER的应用，点击打开；
 * 图库类应用改为选一张图片，交给本应用的裁剪页面
 */
public class WallPaperOhterActivity extends HiActivity {

	/**
	 * 图库应用：系统图库(com.android.gallery3d等)及旧版图库com.cooliris.media
	 */
	static boolean isGalleryPackage(String packageName) {
		// The "gallery" match ignores case and can fall anywhere in the name, so
		// com.android.gallery3d matches; com.cooliris.media must match exactly.
		return packageName.toLowerCase().contains("gallery")
				|| "com.cooliris.media".equals(packageName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mywallpaper_other_apps);

		HeaderView header = (HeaderView) findViewById(R.id.other_header);
		header.setTitle(getString(R.string.wallpaper_other_apps_title));
		header.setBackClickListener(new CloseActivityClickListener(this));

		ListView listView = (ListView) findViewById(R.id.app_list);
		WallpaperAppAdapter adapter = new WallpaperAppAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
	}

	/**
	 * 图库选中的图片(请求码99)进入裁剪页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one that carries no URI, is ignored.
		if (requestCode == 99 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			WallpaperFiles.startCropActivity(this, data.getData().toString());
		}
	}
}
