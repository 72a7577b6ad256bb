/*
 * Stores the cache size picked in a CategoryOption, sets a cleanup flag when the size changes, and
 * updates the size label.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.hilauncherdev.myphone.mytheme.domain.CategoryOption;
import com.nd.hilauncherdev.myphone.mytheme.domain.ItemCallback;
import com.xmnrou.xkrenou.R;

final class CacheSizeCallback implements ItemCallback {

	private final SwapWallpaperSettingActivity activity;

	CacheSizeCallback(SwapWallpaperSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(CategoryOption item) {
		// A null or empty pick falls back to 50.
		if (item.value == null || item.value.equals("")) {
			item.value = "50";
		}

		// The old value must be read before the put below, or the two would always match; e.g.
		// stored "50" and picked "100" sets the cleanup flag.
		activity.cachedSize = activity.prefs.getString("wallpaper_cache_size", "50");
		if (!activity.cachedSize.equals(item.value)) {
			activity.prefs.putBoolean("delete_one_key_wpaper", true);
		}

		activity.prefs.putString("wallpaper_cache_size", item.value);
		// 回调刷新缓存大小
		String format = activity.context.getResources().getString(
				R.string.swap_wallpaper_cache_message_size);
		activity.cacheSizeText.setText(String.format(format, item.value));
	}
}
