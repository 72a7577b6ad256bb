/*
 * Checks the screen that lists other apps able to set wallpapers. open() registers three handlers
 * of ACTION_SET_WALLPAPER with Robolectric's package manager, one of them the app itself. It then
 * builds the activity and lays its list out on a 480x800 area so that rows exist as child views.
 * The first test expects only the two other apps, in registration order, and expects a tap to send
 * ACTION_SET_WALLPAPER to the tapped package. The second test follows the gallery row through an
 * image pick with request code 99 and on to the crop screen.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.view.CropImageActivity;
import com.xmnrou.xkrenou.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallPaperOhterActivityTest {

	private WallPaperOhterActivity activity;
	private ListView list;

	/**
	 * Registers one ResolveInfo for the set-wallpaper intent. The row text comes from
	 * nonLocalizedLabel, as the first test's label checks show, and the activity name is only
	 * derived from the package.
	 */
	private static void addWallpaperApp(String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".SetWallpaper";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.activityInfo.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), info);
	}

	@Before
	public void open() {
		addWallpaperApp("com.example.livewallpapers", "动态壁纸");
		addWallpaperApp("com.android.gallery3d", "图库");
		addWallpaperApp(RuntimeEnvironment.getApplication().getPackageName(), "壁纸");
		activity = Robolectric.buildActivity(WallPaperOhterActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.app_list);
		// Without measure and layout the ListView makes no child views, so getChildAt in tap and
		// in the label checks would return null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
	}

	private void tap(int position) {
		// performItemClick needs the row view, so tap works only for rows laid out by open().
		// Idling the main looper then runs whatever the click posted.
		list.performItemClick(list.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheOtherWallpaperAppsAndOpensTheTappedOne() {
		// Three apps were registered but only two rows show, because the entry whose package is
		// the app's own is left out.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("动态壁纸", ((TextView) list.getChildAt(0).findViewById(R.id.item_text)).getText().toString());
		assertEquals("图库", ((TextView) list.getChildAt(1).findViewById(R.id.item_text)).getText().toString());

		tap(0);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
		assertEquals("com.example.livewallpapers", started.getPackage());
	}

	@Test
	public void aGalleryPicksAnImageThatOpensTheCropScreen() {
		tap(1);

		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(99, pick.requestCode);

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Encodes a 400x300 PNG that the content resolver returns for the picked uri. The crop
		// screen built below then has a readable image.
		Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] bytes = png.toByteArray();
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked,
				() -> new ByteArrayInputStream(bytes));
		// Hands the activity the pick result as RESULT_OK with the picked uri in its data, as the
		// gallery would.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.nd.hilauncherdev.myphone.wallpaper.wallpaper_crop", crop.getAction());
		// The crop intent carries the picked content uri as a string in image_path, not a file
		// path.
		assertEquals(picked.toString(), crop.getStringExtra("image_path"));
		// the crop screen opens on the picked image (it closes when it cannot read it)
		assertFalse(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get().isFinishing());
	}
}
