/*
 * Tests the one-key wallpaper list over real files and the Wallpaper table of wallpaper.db. setUp
 * empties the wallpaper folder, the thumbnail folder and the table. addWallpaper writes a file,
 * either a 400x300 PNG or zero bytes, plus a row whose url ends in the file name. open() builds
 * the activity and waits until its loading view is gone. The main test checks that an empty file
 * is dropped with its thumbnail and that thumbnails get made. It also checks that a tap previews,
 * that a long press starts selection, and that deleting removes both files and rows. The other
 * test checks the empty state and the settings control.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.myphone.mytheme.wallpaper.view.LocalWallpaperFragmentTest.tap;
import static com.nd.hilauncherdev.AppTestRunner.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.db.WallpaperDbHelper;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;
import com.xmnrou.xkrenou.R;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(AppTestRunner.class)
public class WallPaperOneKeyListActivityTest {

	WallPaperOneKeyListActivity activity;
	WallPaperOneKeyListView view;
	LocalWallpaperAdapter adapter;

	@Before
	public void setUp() {
		CacheUtils.deleteDir(WallpaperFiles.getWallpaperDir());
		CacheUtils.deleteDir(WallpaperFiles.getThumbDir());
		WallpaperDbHelper.execSql(RuntimeEnvironment.getApplication(), "delete from Wallpaper");
	}

	/**
	 * With empty set, the file has zero bytes and cannot be decoded, which the main test expects
	 * the screen to drop. Either way a row is added whose url ends in the name, which rows()
	 * matches on.
	 */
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
		// Opens the database file directly with flags 0, which is read-write. Each caller closes
		// what it opens.
		return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("wallpaper.db").getPath(), null, 0);
	}

	/**
	 * Counts rows whose url ends with the file's name, for example the pattern "%a.png" for a path
	 * ending in a.png. A name that ends another name would match both: a.png also matches ba.png.
	 */
	private long rows(String path) {
		SQLiteDatabase db = db();
		long n = DatabaseUtils.queryNumEntries(db, "Wallpaper", "url like ?", new String[] {"%" + new File(path).getName()});
		db.close();
		return n;
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(WallPaperOneKeyListActivity.class).setup().get();
		view = (WallPaperOneKeyListView) activity.findViewById(R.id.onekey_list_view);
		// The ListView hands out a HeaderViewListAdapter. The test works on the wrapped
		// LocalWallpaperAdapter, which counts rows of two pictures, not pictures.
		adapter = (LocalWallpaperAdapter) ((HeaderViewListAdapter) view.listView.getAdapter()).getWrappedAdapter();
		waitFor(() -> view.waitLayout.getVisibility() == View.GONE);
	}

	private View cell(int index) {
		// Picture index i is row i / 2: the left image for even i, the right for odd i. For
		// example, index 3 is the right image of row 1. Each call builds a fresh row view, with no
		// convertView.
		return adapter.getView(index / 2, null, view.listView).findViewById(index % 2 == 0 ? R.id.img_left : R.id.img_right);
	}

	@Test
	public void listsWallpaperFilesWithThumbnailsAndDeletesSelectedFilesAndRows() throws Exception {
		String a = addWallpaper("a.png", false), b = addWallpaper("b.png", false), c = addWallpaper("c.png", true);
		File thumbC = new File(WallpaperFiles.getThumbDir(), "c.png");
		thumbC.createNewFile();
		open();
		// Two of the three files survive, since c.png was written empty. The two pictures fill one
		// adapter row.
		assertEquals(2, view.wallpaperList.size());
		assertEquals(1, adapter.getCount());
		assertFalse(new File(c).exists() || thumbC.exists());
		WallpaperItem kept = (WallpaperItem) view.wallpaperList.get(0), gone = (WallpaperItem) view.wallpaperList.get(1);
		// The load order of a and b is not fixed, so either order is accepted.
		assertTrue(kept.filePath.equals(a) && gone.filePath.equals(b) || kept.filePath.equals(b) && gone.filePath.equals(a));
		// The thumbnail of a kept picture is the thumb folder plus its file name, and loading must
		// have written that file.
		assertEquals(WallpaperFiles.getThumbDir() + "/" + new File(gone.filePath).getName(), gone.thumbPath);
		assertTrue(new File(gone.thumbPath).exists());
		assertNotNull(gone.previewImageUrl);

		// Outside selection mode a tap on index 0 opens the preview, and the list it passes starts
		// with that picture.
		cell(0).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPhoneLocalImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(kept.filePath, ((WallpaperItem) preview.getParcelableArrayListExtra("listResult").get(0)).filePath);

		cell(0).performLongClick(); // selects and shows the delete bar
		assertEquals(View.VISIBLE, view.deleteBar.getVisibility());
		cell(0).performClick(); // unselects: delete only shows its toast
		tap(view.deleteButton);
		assertEquals("请至少选择一张壁纸", ShadowToast.getTextOfLatestToast());

		// cell() builds new views on every call, so the selection made here has to be kept outside
		// those views for the delete that follows to find it.
		cell(1).performClick();
		tap(view.deleteButton);
		// the rows go on the worker thread; the progress closes once the UI has caught up
		waitFor(() -> view.wallpaperList.size() == 1 && !view.progressDialog.isShowing());
		assertFalse(new File(gone.filePath).exists() || new File(gone.thumbPath).exists());
		assertEquals(0, rows(gone.filePath));
		assertTrue(new File(kept.filePath).exists());
		assertEquals(1, rows(kept.filePath));

		// Deleting the last picture must show the no-data view and hide the delete bar again.
		cell(0).performLongClick();
		tap(view.deleteButton);
		waitFor(() -> view.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view.deleteBar.getVisibility());

		// with no destination the thumbnail goes into a .thumb folder made beside the wallpaper
		String d = addWallpaper("d.png", false);
		assertTrue(WallpaperFiles.createThumbnail(d, null));
		assertTrue(new File(WallpaperFiles.getWallpaperDir() + "/.thumb/d.png").length() > 0);
	}

	@Test
	public void showsNoDataForAnEmptyFolderAndOpensTheSwapSettings() throws Exception {
		// After setUp's empty folder and table, loading must end on the no-data view.
		open();
		assertEquals(View.VISIBLE, view.noDataLayout.getVisibility());

		// The title bar's right area is the settings control.
		((ViewGroup) ((ViewGroup) activity.findViewById(R.id.onekey_list_header)).getChildAt(0)).getChildAt(2).performClick();
		assertEquals("com.nd.hilauncherdev.action.SWAP_WALLPAPER_SETTING", shadowOf(activity).getNextStartedActivity().getAction());
	}
}
