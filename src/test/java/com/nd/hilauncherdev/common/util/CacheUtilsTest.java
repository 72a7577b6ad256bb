/*
 * Checks WallpaperFiles.listWallpapers on ThemePaths.WALLPAPER_DIR. The folder is deleted first so
 * the test starts from nothing, then files with chosen modification times are written. Only the
 * top-level files are expected, oldest first.
 */
package com.nd.hilauncherdev.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.myphone.mytheme.domain.ThemePaths;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.WallpaperFiles;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(AppTestRunner.class)
public class CacheUtilsTest {

    /**
     * The modification time is set after the stream is closed, since writing would otherwise leave
     * it at the current time.
     */
    private static File write(File file, int size, long modified) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listWallpapersGivesTheSavedFilesOldestFirstWithoutFolders() throws IOException {
        CacheUtils.deleteDir(ThemePaths.WALLPAPER_DIR);
        assertEquals(0, WallpaperFiles.listWallpapers().size()); // the missing folder is made, empty
        File dir = new File(ThemePaths.WALLPAPER_DIR);
        write(new File(dir, "b.jpg"), 10, 3000000L);
        write(new File(dir, "a.jpg"), 10, 2000000L);
        // c.jpg is the oldest, so if files in subfolders were listed it would come first.
        write(new File(dir, "sub/c.jpg"), 10, 1000000L);

        assertArrayEquals(new Object[] {"a.jpg", "b.jpg"}, WallpaperFiles.listWallpapers().toArray());
    }
}
