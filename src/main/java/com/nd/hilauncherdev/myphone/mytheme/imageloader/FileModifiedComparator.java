/*
 * Orders File objects by last-modified time, oldest first; WallpaperFiles uses it to sort
 * wallpapers before listing their names.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.io.File;
import java.util.Comparator;

/**
 * 文件比较器
 *
 */
final class FileModifiedComparator implements Comparator {
    /**
     * 按照文件的lastModified比较
     */
    public final int compare(Object lhs, Object rhs) {
        final long deltaValue = ((File) lhs).lastModified()
                - ((File) rhs).lastModified();
        // The long difference is folded to 1, 0 or -1 instead of being cast, so a large time gap
        // cannot overflow an int.
        return (deltaValue > 0) ? 1 : ((deltaValue == 0) ? 0 : -1);
    }

    @Override
    public final boolean equals(Object obj) {
        return true;
    }
}
