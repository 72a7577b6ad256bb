/*
 * Collects wallpaper and theme helpers: file-size formatting, a screen-size code, applying images
 * as the system wallpaper, share dialogs, recognising one live wallpaper, and measuring or
 * clearing the image cache. setWallpaperFromFile uses getScreenSize and ImageUtil to choose
 * between streaming the file and decoding a downsampled bitmap. getScreenSizeCode combines
 * DisplayUtils with normalizeResolution and keeps its answer in a static field. getCacheSize and
 * clearCache skip files that PaperSelectionStore lists. Most methods catch and print exceptions
 * instead of throwing them.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ListView;

import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ImageUtil;
import com.nd.hilauncherdev.config.AppConfig;
import com.nd.hilauncherdev.myphone.mytheme.imageloader.DrawableLoader;
import com.nd.hilauncherdev.myphone.mytheme.view.ShareDialog;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;

public final class WallpaperUtil {
	
	static final String TAG = "WallpaperUtil";
	/**
	 * Directory used by getCacheBaseDir when the external cache directory cannot be obtained; it
	 * is public and can be reassigned.
	 */
	public static String fallbackDir = AppConfig.CACHE_DIR;
	
    /**
     * Null until getScreenSizeCode first runs; after that the same code is returned even if the
     * display changes.
     */
    public static String sCachedScreenSizeCode = null;

    /**
     * 锁屏壁纸的包名
     * 动态壁纸的服务名
     * */
    public static String lockWallpaperPackage = "cn.com.nd.s.single.lock.livewallpaper";
    public static String liveWallpaperService = "org.cocos2dx.lib.Cocos2dxGLWallpaperService";
	
	/** 格式化文件大小 */
	public static String formatFileSize(long size) {
		// Converts to float and divides by 1024 until the value drops below 1024, rounding half-up
		// to two decimals. For example, 500 gives "500.00Bytes" and 1536 gives 1536/1024 = 1.5, so
		// "1.50KB". Negative sizes land in the first branch.
		float bytes = size;
		if (bytes < 1024f) {
			return new BigDecimal(bytes).setScale(2,
					BigDecimal.ROUND_HALF_UP) + "Bytes";
		} else if (bytes / 1024f < 1024f) {
			// KB
			return new BigDecimal(bytes / 1024f).setScale(2,
					BigDecimal.ROUND_HALF_UP) + "KB";
		} else if (bytes / 1024f / 1024f < 1024f) {
			// MB
			return new BigDecimal(bytes / 1024f / 1024f)
					.setScale(2, BigDecimal.ROUND_HALF_UP) + "MB";
		} else if (bytes / 1024f / 1024f / 1024f < 1024f) {
			// GB
			return new BigDecimal(bytes / 1024f / 1024f / 1024f)
					.setScale(2, BigDecimal.ROUND_HALF_UP) + "GB";
		} else {
			// TB
			return new BigDecimal(bytes / 1024f / 1024f / 1024f / 1024f)
					.setScale(2, BigDecimal.ROUND_HALF_UP) + "TB";
		}
	}
	
	public static final String getScreenSizeCode(Context context) {
		 if (sCachedScreenSizeCode != null) {
			 return sCachedScreenSizeCode;
		 }

         // Only the width from getScreenDimensions picks the bucket. Widths up to 480 give
         // "480x800", 481–719 give "960x800" and 720–1279 give "1440x1280". From 1280 up, the
         // normalised getScreenWidth/getScreenHeight pair is used. Example: width 1080 gives
         // "1440x1280", which the table maps to "44".
         String sizeString = "480x800";
         int screenWidth = DisplayUtils.getScreenDimensions(context)[0];
         if (screenWidth > 480) {
             int[] screenSize = normalizeResolution(DisplayUtils.getScreenWidth(context),
            		 DisplayUtils.getScreenHeight(context));

             if (screenWidth < 720) {
                 sizeString = "960x800";
             } else if (screenWidth < 1280) {
                 sizeString = "1440x1280";
             } else {
                 sizeString = screenSize[0] + "x" + screenSize[1];
             }
         }
        
         // Fixed lookup from size strings to codes. A string missing from the table becomes the
         // code itself, so a normalised "1440x2560" is returned as "1440x2560".
         if ("320x480".equals(sizeString))
        	 sCachedScreenSizeCode = "1";
         else if ("240x320".equals(sizeString))
        	 sCachedScreenSizeCode = "2";
         else if ("480x640".equals(sizeString))
        	 sCachedScreenSizeCode = "5";
         else if ("640x480".equals(sizeString))
        	 sCachedScreenSizeCode = "6";
         else if ("480x320".equals(sizeString))
        	 sCachedScreenSizeCode = "7";
         else if ("176x220".equals(sizeString))
        	 sCachedScreenSizeCode = "10";
         else if ("240x400".equals(sizeString))
        	 sCachedScreenSizeCode = "11";
         else if ("352x416".equals(sizeString))
        	 sCachedScreenSizeCode = "12";
         else if ("60x60".equals(sizeString))
        	 sCachedScreenSizeCode = "20";
         else if ("320x20".equals(sizeString))
        	 sCachedScreenSizeCode = "21";
         else if ("320x91".equals(sizeString))
        	 sCachedScreenSizeCode = "22";
         else if ("480x800".equals(sizeString))
        	 sCachedScreenSizeCode = "23";
         else if ("800x480".equals(sizeString))
        	 sCachedScreenSizeCode = "31";
         else if ("480x720".equals(sizeString))
        	 sCachedScreenSizeCode = "32";
         else if ("360x640".equals(sizeString))
        	 sCachedScreenSizeCode = "33";
         else if ("640x360".equals(sizeString))
        	 sCachedScreenSizeCode = "34";
         else if ("960x800".equals(sizeString))
        	 sCachedScreenSizeCode = "35";
         else if ("480x854".equals(sizeString))
        	 sCachedScreenSizeCode = "36";
         else if ("960x854".equals(sizeString))
        	 sCachedScreenSizeCode = "37";
         else if ("320x240".equals(sizeString))
        	 sCachedScreenSizeCode = "38";
         else if ("1024x768".equals(sizeString))
        	 sCachedScreenSizeCode = "39";
         else if ("640x960".equals(sizeString))
        	 sCachedScreenSizeCode = "40";
         else if ("1024x1024".equals(sizeString))
        	 sCachedScreenSizeCode = "41";
         else if ("1080x960".equals(sizeString))
        	 sCachedScreenSizeCode = "42";
         else if ("1280x960".equals(sizeString))
        	 sCachedScreenSizeCode = "43";
         else if ("1440x1280".equals(sizeString))
        	 sCachedScreenSizeCode = "44";
         else if ("1600x1280".equals(sizeString))
        	 sCachedScreenSizeCode = "45";
         else if ("2048x2048".equals(sizeString))
        	 sCachedScreenSizeCode = "46";
         else if ("540x960".equals(sizeString))
        	 sCachedScreenSizeCode = "47";
         else if ("720x1280".equals(sizeString))
        	 sCachedScreenSizeCode = "48";
         else if ("800x1280".equals(sizeString))
        	 sCachedScreenSizeCode = "49";
         else if ("640x1136".equals(sizeString))
        	 sCachedScreenSizeCode = "50";
         else if ("750x1334".equals(sizeString))
        	 sCachedScreenSizeCode = "51";
         else if ("1080x1920".equals(sizeString))
        	 sCachedScreenSizeCode = "52";
         else if ("1242x2208".equals(sizeString))
        	 sCachedScreenSizeCode = "53";
         else
        	 sCachedScreenSizeCode = sizeString;
         
         return sCachedScreenSizeCode;
	}
	
    public static final String wallpaperRoot = AppConfig.baseDir + "/myphone/wallpaper";
    public static final String picturesDir = wallpaperRoot + "/Pictures/";
    public static final String filtersDir = wallpaperRoot + "/Filters/";
    
    /**
     * Any failure, including a null bitmap or a refused permission, is only printed; the caller
     * gets no signal.
     */
    public static final void setWallpaper(Context context, Bitmap bitmap) {
        try {
        	WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        	wallpaperManager.setBitmap(bitmap);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	
	/**分享文件
	 * @param ctx Context
	 * @param parentview 父容器
	 * @param shareText 分享文本
	 * */
	public static void shareFile(Context ctx, View parentview ,String shareText) {
		try {
			// Shares whatever file DrawableLoader reports for a null key. If the path is empty or
			// the file is missing, the dialog gets a null Uri and shares the text only.
			String filepath = DrawableLoader.getCachePath(null);
			File file = null;
			if (!TextUtils.isEmpty(filepath)) {
				file = new File(filepath);
			}

			Uri shareUri = null;
			if (file != null && file.exists()) {
				shareUri = Uri.fromFile(file);
			}

			ShareDialog shareDialog = new ShareDialog(ctx, (byte) 0);
			shareDialog.setShareContent(ctx.getResources().getString(R.string.settings_txt_share_subject),
					shareText, shareUri);

			shareDialog.show(parentview);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**分享文本和文件
	 * @param ctx Context
	 * @param parentview 父容器
	 * @param packageName 文件的包名
	 * */
	public static void shareFileWithText(Context ctx, View parentview ,String packageName, String shareText) {
		try {
			// Same flow as shareFile, but it looks up the cached file for packageName and uses the
			// single-argument ShareDialog constructor.
			String filepath = DrawableLoader.getCachePath(packageName);
			File file = null;
			if (!TextUtils.isEmpty(filepath)) {
				file = new File(filepath);
			}

			Uri shareUri = null;
			if (file != null && file.exists()) {
				shareUri = Uri.fromFile(file);
			}

			ShareDialog shareDialog = new ShareDialog(ctx);
			shareDialog.setShareContent(ctx.getResources().getString(R.string.settings_txt_share_subject),
					shareText, shareUri);

			shareDialog.show(parentview);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public static final void setWallpaperFromFile(Context context, String filePath) {
		if (filePath == null || filePath.equals(""))
			return;
		try {
			int imageResolution[] = ImageUtil.getImageSize(filePath);
			// "High resolution" means the screen's shorter side is at least 480, because
			// getScreenSize returns the portrait width first.
			boolean isHighResolution = (getScreenSize(context)[0] >= 480);
			// On such screens an image of at most 960 wide and 800 high is streamed straight to
			// the wallpaper without decoding.
			if (isHighResolution
					&& imageResolution[0] <= 960 && imageResolution[1] <= 800) {
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
				FileInputStream in = new FileInputStream(filePath);
				try {
					wallpaperManager.setStream(in);
				} finally {
					in.close();
				}
			} else {
				BitmapFactory.Options ops = new BitmapFactory.Options();
				int targetSize[] = getScreenSize(context);
				// The target width is doubled before computing the sample size, so width is
				// allowed twice the screen's short side.
				targetSize[0] *= 2;
				
				// Integer ratios, with the larger one winning. Example: a 4000x3000 image on a
				// 720x1280 screen has target 1440x1280, giving ratios 2 and 2. inSampleSize is
				// then 2 and the decode is about 2000x1500. Images smaller than the target give 0,
				// which becomes 1 below.
				int inSampleSize = Math.max(imageResolution[0] / targetSize[0],
						imageResolution[1] / targetSize[1]);
				
				ops.inSampleSize = 1;
				ops.inJustDecodeBounds = false;
				ops.inSampleSize = (inSampleSize > 0 ? inSampleSize : 1);
				
				Bitmap bitmap = BitmapFactory.decodeFile(filePath, ops);
				if (bitmap != null) {
					Bitmap preProcessedBitmap = Bitmap.createBitmap(bitmap);
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
					wallpaperManager.setBitmap(preProcessedBitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public static void speedUpListScroll(ListView listView) {
        if (listView != null) {
            try {
                // Triples the default scroll friction so flings stop sooner. Error is caught as
                // well, so a platform without setFriction (it arrived in API 11) prints instead of
                // crashing.
                listView.setFriction(ViewConfiguration.getScrollFriction() * 3);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }
    
    /**判断是否是本应用的锁屏动态壁纸
     * @param wallpaperInfo WallpaperInfo对象
     * */
    public static boolean isOwnLiveWallpaper(WallpaperInfo wallpaperInfo) {
    	// True only when the service name equals liveWallpaperService and the package equals
    	// lockWallpaperPackage. Concatenating with "" turns a null package name into "null", so
    	// the comparison returns false instead of throwing.
    	boolean isCurrent = false;
    	if(wallpaperInfo != null){
	    	String packageName = wallpaperInfo.getComponent().getPackageName();
			String serviceName = wallpaperInfo.getServiceName();
			//判断壁纸包名和服务名称是否相同
			if(serviceName.equals(liveWallpaperService)
					&&lockWallpaperPackage.equals("" + packageName)){		
				isCurrent = true;
			}
    	}
		return isCurrent;
    }
    
    /**
     * Rewrites a few sizes by height and leaves the rest unchanged. Heights 1184, 1208 and 1280
     * become 1280, and width 768 then becomes 800, so 768x1184 gives 800x1280. Heights 1776 and
     * 1920 become 720x1280, so 1080x1776 gives 720x1280.
     */
    public static final int[] normalizeResolution(int width, int height) {
        int resolution[] = { width, height };
        if (resolution.length < 2) {
            resolution = (new int[] { 320, 480 });
        } else if (resolution[1] == 1184 || resolution[1] == 1280 || resolution[1] == 1208) {
            resolution[1] = 1280;
            if (resolution[0] == 768)
                resolution[0] = 800;
        } else if (resolution[1] == 1776 || resolution[1] == 1920) {
            resolution[0] = 720;
            resolution[1] = 1280;
        }
        return resolution;
    }
    
    /**
     * Deletes current_wallpaper_temp.jpg from the external cache directory, or from fallbackDir
     * when that directory is unavailable. A null context does nothing.
     */
    public static void clearTempWallpaper(Context packageContext) {
    	if (packageContext != null) {
    		String cacheDir = getCacheBaseDir(packageContext);
			String tempWallpaperPath = cacheDir
					+ "/current_wallpaper_temp.jpg";
			
			CacheUtils.deleteFile(tempWallpaperPath);
    	}
    }
	/**
	 * Sums CacheUtils sizes of the top-level entries in DrawableLoader.cacheDir whose absolute
	 * path is not in PaperSelectionStore's papers. It returns 0 when the directory is missing,
	 * unreadable or empty.
	 */
	public static long getCacheSize(Context context) {
		long size = 0;
		File[] child = new File(DrawableLoader.cacheDir).listFiles();
		if (child == null || child.length == 0)
			return 0;
		for (int i = 0; i < child.length; i++) {
			if (!PaperSelectionStore.getInstance(context).getPapers().contains(child[i].getAbsolutePath())) {
				size += CacheUtils.getFileSize(child[i]);
			}
		}
		return size;
	}

	/**
	 * Deletes the same entries getCacheSize counts. The delete result is ignored, and File.delete
	 * leaves non-empty directories in place.
	 */
	public static void clearCache(Context context) {
		File[] child = new File(DrawableLoader.cacheDir).listFiles();
		if (child == null || child.length == 0) {
		} else {
			for (int i = 0; i < child.length; i++) {
				if (!PaperSelectionStore.getInstance(context).getPapers().contains(child[i].getAbsolutePath())) {
					try {
						if (child[i].exists()) {
							child[i].delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
    
    /**
     * Returns {short side, long side} of the default display whatever the orientation, or {320,
     * 480} for a null context. Each call builds a new array, so setWallpaperFromFile can double
     * its width without side effects.
     */
    private static final int[] getScreenSize(Context context) {
        int screenSize[] = {320, 480};
        if(context != null) {
            Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            boolean isPortrait = mDisplay.getWidth() < mDisplay.getHeight();
            int width = isPortrait ? mDisplay.getWidth() : mDisplay.getHeight();
            int height = isPortrait ? mDisplay.getHeight() : mDisplay.getWidth();
            screenSize[0] = width;
            screenSize[1] = height;
        }
	    return screenSize;
	}
    
    private static String getCacheBaseDir(Context packageContext) {
		String baseDir = null;
		// getExternalCacheDir exists from Froyo on. When it returns null, for example with no
		// external storage, the NullPointerException is caught and fallbackDir is used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				baseDir = packageContext.getExternalCacheDir()
						.getAbsolutePath();
			} catch (Exception e) {
				Log.w(TAG, e.toString());
				baseDir = fallbackDir;
			}
		} else {
			baseDir = fallbackDir;
		}
		return baseDir;
	}
}
