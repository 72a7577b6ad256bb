package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.LocalWallpaperFragmentTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.db.WallpaperDbHelper;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class WallPaperOneKeyListActivityTest {

	private WallPaperOneKeyListActivity activity;
	private WallPaperOneKeyListView view;
	private LocalWallpaperAdapter adapter;

	@Before
	public void setUp() {
		CacheUtils.deleteDir(WallpaperFiles.getWallpaperDir());
		CacheUtils.deleteDir(WallpaperFiles.getThumbDir());
		WallpaperDbHelper.execSql(RuntimeEnvironment.getApplication(), "delete from Wallpaper");
	}

	/** A wallpaper file of the one-key folder and its row of the Wallpaper table. */
	private String addWallpaper(String name, boolean empty) throws Exception {
		File file = new File(WallpaperFiles.getWallpaperDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		if (!empty) Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ContentValues row = new ContentValues();
		row.put("url", "http://wallpaper.example/img/" + name);
		SQLiteDatabase db = db();
		db.insert("Wallpaper", null, row);
		db.close();
		return file.getPath();
	}

	private SQLiteDatabase db() {
		return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("wallpaper.db").getPath(), null, 0);
	}

	private long rows(String fileName) {
		SQLiteDatabase db = db();
		long n = DatabaseUtils.queryNumEntries(db, "Wallpaper", "url like ?", new String[] {"%" + fileName});
		db.close();
		return n;
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(WallPaperOneKeyListActivity.class).setup().get();
		view = (WallPaperOneKeyListView) activity.findViewById(R.id.onekey_list_view);
		adapter = (LocalWallpaperAdapter) ((HeaderViewListAdapter) view.listView.getAdapter()).getWrappedAdapter();
		waitFor(() -> view.waitLayout.getVisibility() == View.GONE);
	}

	private View cell(int index) {
		View row = adapter.getView(index / 2, null, view.listView);
		return row.findViewById(index % 2 == 0 ? R.id.img_left : R.id.img_right);
	}

	@Test
	public void listsWallpaperFilesWithThumbnailsAndDeletesSelectedFilesAndRows() throws Exception {
		String a = addWallpaper("a.png", false), b = addWallpaper("b.png", false), c = addWallpaper("c.png", true);
		new File(WallpaperFiles.getThumbDir(), "c.png").createNewFile();
		open();
		assertEquals(2, view.wallpaperList.size());
		assertEquals(1, adapter.getCount());
		assertFalse(new File(c).exists() || new File(WallpaperFiles.getThumbDir(), "c.png").exists());
		WallpaperItem first = (WallpaperItem) view.wallpaperList.get(0);
		assertTrue(first.license.equals(a) || first.license.equals(b));
		assertEquals(WallpaperFiles.getThumbDir() + "/" + new File(first.license).getName(), first.authorUrl);
		assertTrue(new File(first.authorUrl).exists());
		assertNotNull(first.size);

		cell(0).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPhoneLocalImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(first.license, ((WallpaperItem) preview.getParcelableArrayListExtra("listResult").get(0)).license);

		// Long press selects; a second tap unselects, and delete then only shows its toast.
		cell(0).performLongClick();
		assertEquals(View.VISIBLE, view.deleteBar.getVisibility());
		cell(0).performClick();
		view.deleteButton.performClick();
		assertEquals("请至少选择一张壁纸", ShadowToast.getTextOfLatestToast());
		assertEquals(2, view.wallpaperList.size());

		cell(1).performClick();
		String kept = first.license;
		view.deleteButton.performClick();
		waitFor(() -> view.wallpaperList.size() == 1);
		String gone = kept.equals(a) ? b : a;
		assertFalse(new File(gone).exists());
		assertTrue(new File(kept).exists());
		assertEquals(0, rows(new File(gone).getName()));
		assertEquals(1, rows(new File(kept).getName()));

		cell(0).performLongClick();
		view.deleteButton.performClick();
		waitFor(() -> view.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view.deleteBar.getVisibility());
	}

	@Test
	public void showsNoDataForAnEmptyFolderAndOpensTheSwapSettings() throws Exception {
		open();
		assertEquals(View.VISIBLE, view.noDataLayout.getVisibility());
		assertTrue(view.isLoadFinished());

		// The header's right area is the settings control.
		ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.onekey_list_header)).getChildAt(0);
		bar.getChildAt(2).performClick();
		assertEquals("com.nd.hilauncherdev.action.SWAP_WALLPAPER_SETTING", shadowOf(activity).getNextStartedActivity().getAction());
		activity.finish();
	}
}
