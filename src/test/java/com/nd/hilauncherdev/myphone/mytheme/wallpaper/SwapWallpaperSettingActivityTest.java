/*
 * Checks that SwapWallpaperSettingActivity shows the cache size stored in WallpaperSwapPrefs and
 * that its size dialog writes only a changed choice. Picking the stored value again leaves
 * delete_one_key_wpaper unset. Picking a new value stores the size, sets that flag and updates the
 * label.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.*;
import android.widget.*;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperSwapPrefs;
import com.xmnrou.xkrenou.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(AppTestRunner.class)
public class SwapWallpaperSettingActivityTest {

	@Test
	public void showsTheStoredCacheSizeAndStoresANewChoice() {
		WallpaperSwapPrefs prefs = new WallpaperSwapPrefs(RuntimeEnvironment.getApplication());
		// The size is stored before the activity is built, so setup reads 20 into the label.
		prefs.putString("wallpaper_cache_size", "20");
		SwapWallpaperSettingActivity activity = Robolectric.buildActivity(SwapWallpaperSettingActivity.class,
				new Intent("com.nd.hilauncherdev.action.SWAP_WALLPAPER_SETTING")).setup().get();
		TextView size = (TextView) activity.findViewById(R.id.swap_setting_cache_size);
		String format = activity.getString(R.string.swap_wallpaper_cache_message_size);
		assertEquals(String.format(format, "20"), size.getText().toString());

		// Picking the stored size again changes nothing.
		activity.findViewById(R.id.swap_setting_cache_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The stored 20 is the checked first entry, so clicking position 0 picks the same size.
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		dialog.getListView().performItemClick(null, 0, 0);
		assertFalse(prefs.getBoolean("delete_one_key_wpaper"));

		activity.findViewById(R.id.swap_setting_cache_layout).performClick();
		// Position 2 maps to 100, as the following assertion shows.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		assertEquals("100", prefs.getString("wallpaper_cache_size", null));
		assertTrue(prefs.getBoolean("delete_one_key_wpaper"));
		assertEquals(String.format(format, "100"), size.getText().toString());
	}
}
