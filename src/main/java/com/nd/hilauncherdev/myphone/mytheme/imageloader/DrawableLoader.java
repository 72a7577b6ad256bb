/*
 * Loads images asynchronously and keeps them in a weak-reference memory cache. The three public
 * load methods first check the cache under a key. That key is the plain path for full images and
 * path_WxH for sized ones, and it is also the tag of the view that shows the image. On a hit they
 * return the Drawable at once. On a miss they start a new loader thread with a result handler and
 * return null, and the callback later receives the key. The static helpers do the work:
 * getLocalPath downloads a network URL into a cache folder, then the file is decoded whole or
 * sampled and centre-cropped to the requested size.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.webkit.URLUtil;

import com.nd.hilauncherdev.myphone.mytheme.data.ImageDownloader;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能简述:图片异步加载及缓存
 * 功能详细描述:网络图片先下载到缓存目录, 再从文件解码; 解码结果以弱引用缓存在内存中.
 * 回调在发起加载的线程(主线程)上执行, 参数为视图tag所用的键.
 */
public final class DrawableLoader {

    /**
     * 缓存根目录
     */
    public static final String CACHE_PATH = WallpaperUtil.wallpaperRoot + "/cache/";

    /**
     * 网络图片的下载目录(原图)
     */
    public static String cacheDir = CACHE_PATH + "images/";

    /**
     * 指定尺寸的网络图片(缩略图)的下载目录
     */
    public static String thumbCacheDir = CACHE_PATH + "thumbs/";

    /**
     * Created lazily inside the synchronized getInstance, so all callers share one loader and its
     * caches.
     */
    private static DrawableLoader instance;

    /**
     * key -> WeakReference(Drawable)
     */
    final Map drawableCache = Collections.synchronizedMap(new HashMap());

    /**
     * key -> SizedImageLoadCallback
     */
    final Map pendingCallbacks = Collections.synchronizedMap(new HashMap());

    private DrawableLoader() {
    }

    public static synchronized DrawableLoader getInstance() {
        if (instance == null) {
            instance = new DrawableLoader();
        }
        return instance;
    }

    /**
     * 网络图片在缓存目录中的文件路径
     */
    public static String getCachePath(String url) {
        // Full-size downloads land in cacheDir, so this finds where loadDrawable(path, cacheDir)
        // would store a URL.
        return ImageDownloader.buildCachedImagePath(url, cacheDir);
    }

    /**
     * 图片的缓存键, 也是显示它的视图的tag: 即图片地址本身
     */
    public static String tagOf(String path) {
        return path;
    }

    /**
     * 指定尺寸图片的缓存键, 也是显示它的视图的tag
     */
    public static String buildKey(String path, int width, int height) {
        // Example: "a.jpg" at 120 by 160 gives "a.jpg_120x160", so one image at two sizes gets two
        // cache entries.
        return path + "_" + width + "x" + height;
    }

    /**
     * 内存缓存中的图片, 没有时返回null
     */
    public Drawable getCached(String key) {
        WeakReference ref = (WeakReference) drawableCache.get(key);
        // An entry can stay in the map after its Drawable was collected, so a present key can
        // still give null.
        return ref == null ? null : (Drawable) ref.get();
    }

    /**
     * 加载原图(网络地址或本地文件). 已缓存时直接返回, 否则返回null, 加载完成后回调
     */
    public Drawable loadDrawable(String path, ImageLoadCallback callback) {
        String key = tagOf(path);
        Drawable drawable = getCached(key);
        if (drawable != null) {
            return drawable;
        }
        // Every miss starts a new thread; this method itself does not check whether the same key
        // is already loading.
        new ResourceLoadThread(this, path, key, new ResourceResultHandler(this, callback, key)).start();
        return null;
    }

    /**
     * 按指定尺寸加载本地图片. 已缓存时直接返回, 否则返回null, 加载完成后回调
     */
    public Drawable loadDrawable(Context context, String path, ImageLoadCallback callback, int width, int height) {
        String key = buildKey(path, width, height);
        Drawable drawable = getCached(key);
        if (drawable != null) {
            return drawable;
        }
        // Local files go through the thumbnail thread, which gets the key so its result can be
        // stored under the sized key.
        new ThumbnailLoadThread(this, context, path, width, height, key,
                new ThumbnailResultHandler(this, callback, key)).start();
        return null;
    }

    /**
     * 按指定尺寸加载网络图片. 已缓存时直接返回, 否则返回null, 加载完成后回调
     */
    public Drawable loadRemoteDrawable(Context context, String url, ImageLoadCallback callback, int width, int height) {
        String key = buildKey(url, width, height);
        Drawable drawable = getCached(key);
        if (drawable != null) {
            return drawable;
        }
        // Remote images at a given size go through the sized thread, with the handler tied to the
        // same path_WxH key.
        new SizedResourceLoadThread(this, context, url, width, height, key,
                new SizedResourceResultHandler(this, callback, key)).start();
        return null;
    }

    /**
     * 从文件加载原图; 网络地址先下载到dir目录(已下载的不再下载)
     */
    static Drawable loadDrawable(String path, String dir) {
        Drawable drawable = null;
        try {
            // For a URL this downloads first, so it blocks and belongs on a worker thread.
            Bitmap bitmap = BitmapFactory.decodeFile(getLocalPath(path, dir));
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 按指定尺寸加载图片; 网络地址先下载到dir目录(已下载的不再下载)
     */
    static Drawable loadSizedDrawable(Context context, String path, int width, int height, String dir) {
        return loadScaledDrawable(context, getLocalPath(path, dir), width, height);
    }

    /**
     * 按指定尺寸(居中裁剪)加载本地图片文件
     */
    static Drawable loadScaledDrawable(Context context, String path, int width, int height) {
        Drawable drawable = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Example: a 1000x800 file asked for at 200x200 gives min(5, 4) = 4, so it decodes at
            // about 250x200 before cropping. A zero width or height throws ArithmeticException,
            // which the catch turns into null.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                // extractThumbnail scales and centre-crops to exactly width by height. The recycle
                // flag frees the sampled bitmap when a new one is made.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 本地路径原样返回; 网络地址下载到dir目录, 返回下载的文件
     */
    private static String getLocalPath(String path, String dir) {
        // Anything that is not an http or https URL is taken as a local file path and returned
        // unchanged.
        if (!URLUtil.isNetworkUrl(path)) {
            return path;
        }
        // The folder is created before downloading so the target file's parent exists.
        new File(dir).mkdirs();
        String localPath = ImageDownloader.buildCachedImagePath(path, dir);
        ImageDownloader.downloadFile(path, localPath);
        return localPath;
    }
}
