package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import static com.nd.hilauncherdev.AppTestRunner.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.myphone.mytheme.db.WallpaperDbHelper;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemePaths;
import com.nd.hilauncherdev.myphone.mytheme.domain.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class WallpaperDbHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void deletingSavedWallpapersDeletesTheirRowsByFileName() throws Exception {
        CacheUtils.deleteDir(ThemePaths.WALLPAPER_DIR);
        CacheUtils.deleteDir(ThemePaths.THUMB_DIR);
        new File(ThemePaths.WALLPAPER_DIR).mkdirs();
        for (String name : new String[] {"a.jpg", "b.jpg", "it's.jpg"}) {
            FileOutputStream out = new FileOutputStream(new File(ThemePaths.WALLPAPER_DIR, name));
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            WallpaperDbHelper.execSql(app, "insert into Wallpaper (url) values ('http://wallpaper.example/"
                    + name.replace("'", "''") + "')");
        }
        WallpaperDbHelper.execSql(app, "insert into Wallpaper (url) values ('http://wallpaper.example/xa.jpg.png')");

        WallPaperOneKeyListActivity activity = Robolectric.buildActivity(WallPaperOneKeyListActivity.class).setup().get();
        WallPaperOneKeyListView view = (WallPaperOneKeyListView) activity.findViewById(com.xmnrou.xkrenou.R.id.onekey_list_view);
        final LocalWallpaperAdapter adapter = (LocalWallpaperAdapter)
                ((HeaderViewListAdapter) view.listView.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.items.size() == 3);
        for (Object o : adapter.items) {
            WallpaperItem item = (WallpaperItem) o;
            item.selected = !item.license.endsWith("/b.jpg");
        }
        adapter.selectedCount = 2;

        view.deleteSelected();
        waitFor(() -> adapter.items.size() == 1);

        assertEquals("[http://wallpaper.example/b.jpg, http://wallpaper.example/xa.jpg.png]", urls().toString());
        assertFalse(new File(ThemePaths.WALLPAPER_DIR, "it's.jpg").exists());
        assertFalse(new File(ThemePaths.THUMB_DIR, "a.jpg").exists());
        assertTrue(new File(ThemePaths.THUMB_DIR, "b.jpg").exists());
        assertTrue(new File(ThemePaths.WALLPAPER_DIR, "b.jpg").exists());
    }

    private List<String> urls() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("wallpaper.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        List<String> urls = new ArrayList<String>();
        Cursor c = db.rawQuery("select url from Wallpaper order by url", null);
        while (c.moveToNext()) {
            urls.add(c.getString(0));
        }
        c.close();
        db.close();
        return urls;
    }
}
