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
        write(new File(dir, "sub/c.jpg"), 10, 1000000L);

        assertArrayEquals(new Object[] {"a.jpg", "b.jpg"}, WallpaperFiles.listWallpapers().toArray());
    }

    @Test
    public void sizesCountNestedFilesAndDeleteDirRemovesTheWholeTree() throws IOException {
        File root = new File(ThemePaths.THUMB_DIR, "sizes");
        write(new File(root, "one"), 100, 1000L);
        write(new File(root, "deep/er/two"), 23, 1000L);
        File other = write(new File(ThemePaths.THUMB_DIR, "other/three"), 7, 1000L);
        String missing = new File(root, "none").getAbsolutePath();

        assertEquals(130, CacheUtils.getDirsSize(new String[] {root.getAbsolutePath(), missing, other.getParent()}));

        CacheUtils.deleteDir(root.getAbsolutePath());
        assertFalse(root.exists());
        assertTrue(other.exists());
        assertTrue(CacheUtils.deleteFile(other.getAbsolutePath()));
        assertFalse(CacheUtils.exists(other.getAbsolutePath()));
        assertTrue(CacheUtils.deleteFile(other.getAbsolutePath())); // already gone counts as deleted
    }
}
