package com.nd.hilauncherdev.myphone.mytheme.wallpaper.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.PaperSelectionStore;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemeGlobal;
import com.nd.hilauncherdev.myphone.mytheme.wallpaper.MyPhoneLocalImagePreviewActivity;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LocalWallpaperFragmentTest {

	private FragmentActivity activity;
	private LocalWallpaperFragment fragment;

	/** A real image file under the app's folder, kept in the store as the online preview keeps it. */
	public static String savePaper(String name) throws Exception {
		File file = new File(CacheUtils.getDirectory(ThemeGlobal.BASE_DIR + "/myphone/test"), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PaperSelectionStore.getInstance(RuntimeEnvironment.getApplication()).addPaper(file.getPath());
		return file.getPath();
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	@Before
	public void setUp() {
		new File(ThemeGlobal.BASE_DIR).mkdirs();
		PaperSelectionStore.getInstance(RuntimeEnvironment.getApplication()).getPapers().clear();
	}

	private void open() throws Exception {
		open(() -> fragment.ready);
	}

	private void open(Callable<Boolean> loaded) throws Exception {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new LocalWallpaperFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// The main screen's pager visits the page when it is shown.
		fragment.loadData(new HashMap());
		waitFor(loaded);
	}

	private View cell(int index) {
		View row = fragment.adapter.getView(index / 2, null, fragment.listView);
		return row.findViewById(index % 2 == 0 ? R.id.img_left : R.id.img_right);
	}

	@Test
	public void listsStoredWallpapersAndOpensPreview() throws Exception {
		String a = savePaper("a.png"), b = savePaper("b.png"), c = savePaper("c.png");
		PaperSelectionStore.getInstance(RuntimeEnvironment.getApplication()).addPaper("/nowhere/gone.png");
		open();
		assertEquals(3, fragment.adapter.getPaths().size());
		assertTrue(fragment.adapter.getPaths().containsAll(Arrays.asList(a, b, c)));
		assertEquals(2, fragment.adapter.getCount());
		assertEquals(View.GONE, fragment.waitLayout.getVisibility());
		assertEquals(View.GONE, fragment.noDataLayout.getVisibility());

		cell(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPhoneLocalImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(fragment.adapter.getPaths(), intent.getStringArrayListExtra("list"));
		assertEquals(1, intent.getIntExtra("currentImageIndex", -1));
	}

	@Test
	public void showsNoDataWhenEmptyAndSdLostWithoutBaseFolder() throws Exception {
		open();
		assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());

		CacheUtils.deleteDir(ThemeGlobal.BASE_DIR);
		open(() -> fragment.sdLoseLayout.getVisibility() == View.VISIBLE);
		assertFalse(fragment.ready);
		assertEquals(View.GONE, fragment.noDataLayout.getVisibility());
	}

	@Test
	public void editModeChecksAllAndDeletesCheckedFiles() throws Exception {
		String a = savePaper("a.png"), b = savePaper("b.png");
		open();
		cell(0).performLongClick();
		assertTrue(fragment.adapter.isEditMode());
		assertEquals(View.VISIBLE, fragment.editLayout.getVisibility());

		// Nothing checked: only a toast.
		activity.findViewById(R.id.many_delete).performClick();
		assertEquals("请选择壁纸", ShadowToast.getTextOfLatestToast());
		assertNull(fragment.progressDialog);

		// A tap in edit mode checks one row; cancel leaves edit mode and clears it.
		cell(0).performClick();
		assertTrue(fragment.adapter.hasCheckedItem());
		activity.findViewById(R.id.many_cancel).performClick();
		assertFalse(fragment.adapter.isEditMode());
		assertFalse(fragment.adapter.hasCheckedItem());

		cell(1).performLongClick();
		fragment.allCheckBox.performClick();
		assertTrue(fragment.adapter.isItemChecked(0) && fragment.adapter.isItemChecked(1));
		activity.findViewById(R.id.many_delete).performClick();
		assertTrue(fragment.progressDialog.isShowing());
		waitFor(() -> fragment.adapter.getCount() == 0 && !fragment.progressDialog.isShowing());
		assertFalse(new File(a).exists() || new File(b).exists());
		assertTrue(PaperSelectionStore.getInstance(activity).getPapers().isEmpty());
		assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
		assertFalse(fragment.adapter.isEditMode());
	}

	@Test
	public void followsSaveAndDeleteBroadcasts() throws Exception {
		String a = savePaper("a.png");
		open();
		String b = savePaper("b.png");
		activity.sendBroadcast(new Intent("com.xmnrou.xkrenou.save_paper").putExtra("image_path", b));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(a, b), fragment.adapter.getPaths());

		activity.sendBroadcast(new Intent("com.xmnrou.xkrenou.save_paper"));
		activity.sendBroadcast(new Intent("com.xmnrou.xkrenou.delete_paper").putExtra("image_path", a));
		activity.sendBroadcast(new Intent("com.xmnrou.xkrenou.delete_paper").putExtra("image_path", b));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, fragment.adapter.getCount());
		assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
		assertEquals(View.GONE, fragment.listView.getVisibility());
	}
}
