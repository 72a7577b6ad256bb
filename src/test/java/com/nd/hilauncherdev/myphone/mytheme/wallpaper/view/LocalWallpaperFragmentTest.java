/*
 * Tests LocalWallpaperFragment hosted in a plain FragmentActivity, against pictures kept in
 * PaperSelectionStore and written under ThemeGlobal.BASE_DIR. WallPaperOneKeyListActivityTest also
 * imports tap from here. open() adds the fragment and calls loadData as the main screen's pager
 * would. It then waits for a condition, by default the fragment's ready flag. The tests cover
 * listing and preview, the no-data and lost-storage states, and edit mode with check-all and
 * delete. They also cover removal before views exist, and the save and delete broadcasts.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.ImageView;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.PaperSelectionStore;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemeGlobal;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.MyPhoneLocalImagePreviewActivity;
import com.xmnrou.xkrenou.R;

import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(AppTestRunner.class)
public class LocalWallpaperFragmentTest {

	private FragmentActivity activity;
	private LocalWallpaperFragment fragment;

	/**
	 * Writes a 40x30 PNG into the test folder under BASE_DIR, adds its path to the store, and
	 * returns that path. The store then holds every picture the fragment should list.
	 */
	public static String savePaper(String name) throws Exception {
		File file = new File(CacheUtils.getDirectory(ThemeGlobal.BASE_DIR + "/myphone/test"), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PaperSelectionStore.getInstance(RuntimeEnvironment.getApplication()).addPaper(file.getPath());
		return file.getPath();
	}


	/** Lets frames run first, as between taps on a device. */
	public static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		view.performClick();
	}

	@Before
	public void setUp() {
		// BASE_DIR must exist here. Once it is deleted, the fragment shows its lost-storage view
		// instead, as the second test shows.
		new File(ThemeGlobal.BASE_DIR).mkdirs();
		// Empties the paper list so that each test starts with only the papers it saves itself.
		PaperSelectionStore.getInstance(RuntimeEnvironment.getApplication()).getPapers().clear();
	}

	private void open(Callable<Boolean> loaded) throws Exception {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new LocalWallpaperFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		fragment.loadData(new HashMap()); // the main screen's pager visits the page
		// A null condition waits for fragment.ready; a test that expects another end state passes
		// its own check.
		waitFor(loaded == null ? () -> fragment.ready : loaded);
	}

	private View cell(int index) {
		// Same index rule as in WallPaperOneKeyListActivityTest: picture i is row i / 2, left for
		// even i and right for odd i. Each call builds a fresh view.
		return fragment.adapter.getView(index / 2, null, fragment.listView).findViewById(index % 2 == 0 ? R.id.img_left : R.id.img_right);
	}

	@Test
	public void listsStoredWallpapersAndOpensPreview() throws Exception {
		String a = savePaper("a.png"), b = savePaper("b.png"), c = savePaper("c.png");
		// A path with no file behind it is in the store but not in the list. That leaves three
		// paths, which fill two rows: ceil(3 / 2) = 2.
		PaperSelectionStore.getInstance(RuntimeEnvironment.getApplication()).addPaper("/nowhere/gone.png");
		open(null);
		assertEquals(new HashSet(Arrays.asList(a, b, c)), new HashSet(fragment.adapter.getPaths()));
		assertEquals(2, fragment.adapter.getCount());
		waitFor(() -> ((ImageView) fragment.listView.getChildAt(0).findViewById(R.id.img_left)).getDrawable() != null);

		cell(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPhoneLocalImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(fragment.adapter.getPaths(), intent.getStringArrayListExtra("list"));
		// cell(1) is the right image of row 0. The preview therefore opens on index 1 of the whole
		// path list.
		assertEquals(1, intent.getIntExtra("currentImageIndex", -1));
	}

	@Test
	public void showsNoDataWhenEmptyAndSdLostWithoutBaseFolder() throws Exception {
		open(null);
		assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());

		CacheUtils.deleteDir(ThemeGlobal.BASE_DIR);
		// A new activity after BASE_DIR is gone must end on the lost-storage view, so the wait is
		// on that view itself.
		open(() -> fragment.sdLoseLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, fragment.noDataLayout.getVisibility());
	}

	@Test
	public void editModeChecksAllAndDeletesCheckedFiles() throws Exception {
		String a = savePaper("a.png"), b = savePaper("b.png");
		open(null);
		// A long press enters edit mode and shows the edit bar.
		cell(0).performLongClick();
		assertTrue(fragment.adapter.isEditMode());
		assertEquals(View.VISIBLE, fragment.editLayout.getVisibility());

		tap(activity.findViewById(R.id.many_delete)); // nothing checked: only a toast
		assertEquals("请选择壁纸", ShadowToast.getTextOfLatestToast());

		// In edit mode a tap checks the picture instead of opening a preview.
		cell(0).performClick();
		assertTrue(fragment.adapter.hasCheckedItem());
		activity.findViewById(R.id.many_cancel).performClick();
		assertFalse(fragment.adapter.isEditMode() || fragment.adapter.hasCheckedItem());

		cell(1).performLongClick();
		// Check-all marks both pictures, whichever one the long press started from.
		fragment.allCheckBox.performClick();
		assertTrue(fragment.adapter.isItemChecked(0) && fragment.adapter.isItemChecked(1));
		tap(activity.findViewById(R.id.many_delete));
		// The progress dialog is already showing right after the click, before the deletion has
		// finished.
		assertTrue(fragment.progressDialog.isShowing());
		waitFor(() -> fragment.adapter.getCount() == 0 && !fragment.progressDialog.isShowing());
		assertFalse(new File(a).exists() || new File(b).exists());
		assertTrue(PaperSelectionStore.getInstance(activity).getPapers().isEmpty());
		assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
		assertFalse(fragment.adapter.isEditMode());
	}

	@Test
	public void removedBeforeItsViewsWereBuiltItDetachesQuietly() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new LocalWallpaperFragment();
		// Adding and detaching in one transaction leaves the fragment added but without views.
		// Removing it afterwards must not touch those views.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).detach(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNull(fragment.getActivity());
	}

	@Test
	public void followsSaveAndDeleteBroadcasts() throws Exception {
		String a = savePaper("a.png");
		open(null);
		String b = savePaper("b.png");
		// A save broadcast names the picture by image_path, and its path is added at the end of
		// the list, which gives the order a, b. Idling the looper delivers the broadcast.
		activity.sendBroadcast(new Intent("com.xmnrou.xkrenou.save_paper").putExtra("image_path", b));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(a, b), fragment.adapter.getPaths());

		activity.sendBroadcast(new Intent("com.xmnrou.xkrenou.delete_paper").putExtra("image_path", a));
		// Deleting both pictures by broadcast must end on the no-data view with the list hidden,
		// just as deletion in edit mode does.
		activity.sendBroadcast(new Intent("com.xmnrou.xkrenou.delete_paper").putExtra("image_path", b));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, fragment.adapter.getCount());
		assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
		assertEquals(View.GONE, fragment.listView.getVisibility());
	}
}
