/*
 * File helpers that check, delete, measure, create and list files under the app's cache and
 * wallpaper folders. Every method works directly through java.io.File. Where it is tested, a null
 * path gives a neutral result instead of an exception. Sizes are summed by recursing through
 * folders, and deletes empty a folder before removing it.
 */
package com.nd.hilauncherdev.common.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers for the app's cache and wallpaper folders.
 */
public final class CacheUtils {

    /** Accepts plain files and leaves out folders. */
    public static final FileFilter FILE_FILTER = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.isFile();
        }
    };

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * @return true when the file is gone afterwards
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A path that is already missing counts as success, so calling this twice on the same file
        // returns true both times.
        return !file.exists() || file.delete();
    }

    /**
     * Deletes the folder's content and then the folder itself.
     */
    public static void deleteDir(String path) {
        if (path == null) {
            return;
        }
        deleteRecursively(new File(path));
    }

    /**
     * Children go first because File.delete fails on a folder that still has entries; for a plain
     * file listFiles returns null and only the file itself is deleted.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * @return the size of a file, or of everything inside a folder
     */
    public static long getFileSize(File file) {
        // A missing file and a null argument both count as 0 bytes rather than failing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // Only file lengths are summed, so folders add nothing themselves; for example a folder
        // holding 100-byte and 50-byte files gives 150.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    public static long getDirsSize(String[] dirs) {
        long size = 0;
        // A null array gives 0, and null entries are skipped without stopping the sum.
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            if (dirs[i] != null) {
                size += getFileSize(new File(dirs[i]));
            }
        }
        return size;
    }

    /**
     * Creates the folder when it is missing.
     *
     * @return the folder's path
     */
    public static String getDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * @return the part after the last '/', or the path itself when it has none
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // A path ending in '/' such as "/a/b/" gives "", since the index after the last slash is
        // the string's end.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * @return the names of the folder's entries that the filter accepts (empty when the folder is missing)
     */
    public static List listFileNames(String dir, FileFilter filter) {
        List names = new ArrayList();
        // listFiles returns null when dir is missing or is not a folder, which is what leaves the
        // list empty.
        File[] files = new File(dir).listFiles(filter);
        if (files != null) {
            for (File f : files) {
                names.add(f.getName());
            }
        }
        return names;
    }
}
