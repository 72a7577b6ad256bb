package com.nd.hilauncherdev.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * Helpers for images: decode a file into a Drawable, read an image's dimensions without loading
 * its pixels, and recycle a Bitmap once. Failures come back as null or -1 sizes rather than
 * exceptions.
 */
public final class ImageUtil {

    /**
     * @return the decoded image, or null when the file cannot be read or memory runs out
     */
    public static Drawable getDrawableFromPath(String path) {
        try {
            return Drawable.createFromPath(path);
        } catch (OutOfMemoryError e) {
            // Out-of-memory is caught separately so it is logged and followed by a collection
            // request, and the caller still gets null.
            Log.e("ImageUtil", "Out of memory", e);
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return width and height of the image file, read without decoding it ({-1, -1} when unreadable)
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return new int[] {opts.outWidth, opts.outHeight};
    }

    public static void recycle(Bitmap bitmap) {
        // The isRecycled check makes a second call on the same bitmap do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
