/*
 * Lets the user crop, rotate and choose scrolling or fixed layout for an image, then sets the
 * result as the wallpaper. onCreate reads the screen size and calls loadWallpaperImage, which
 * decodes the source into originalBitmap and derives a smaller previewBitmap; the source is the
 * cached copy of the current wallpaper, the peeked system wallpaper, or a file path or content
 * URI. Each rotation or mode change removes the old CropOverlay and calls updateDisplayMatrix,
 * which rebuilds the view-to-preview matrix and posts an OverlaySetupTask; setupOverlay computes a
 * preview-space crop rectangle from the mode, rotation and image size. Applying runs
 * ApplyWallpaperTask on BackgroundExecutor; applyWallpaper maps the selected crop back to original
 * pixels, rotates and scales it, broadcasts the change and sets it through WallpaperUtil. A
 * synchronized busy flag guards rotation and apply, and the static cacheDir is shared with the
 * static helpers.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.hilauncherdev.common.util.BackgroundExecutor;
import com.nd.hilauncherdev.common.util.CacheUtils;
import com.nd.hilauncherdev.common.util.DeviceInfo;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ImageUtil;
import com.nd.hilauncherdev.config.AppConfig;
import com.nd.hilauncherdev.myphone.mytheme.data.HardwareAccel;
import com.nd.hilauncherdev.myphone.mytheme.data.UiUtils;
import com.nd.hilauncherdev.myphone.mytheme.data.WallpaperUtil;
import com.xmnrou.xkrenou.R;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Most fields are package-private so that the static helpers (setupOverlay, applyWallpaper,
 * clearBusy) and the task classes given an activity reference can read and change them.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    /** 有SD卡时的缓存目录*/
    public static String cacheDir;
    /** 默认的cache目录*/
    public static String defaultCacheDir = AppConfig.CACHE_DIR;
    public static int mode = 0;

    private View bottomBar;

    private ImageView scrollImage;
    private ImageView notScrollImage;

    /** 临时展示的提示窗口*/
    private PopupWindow popupWindow;

    boolean prepared;
    /** 是否已经开始应用壁纸*/
    boolean applied;
    /** 用户当前选中的裁切框*/
    CropOverlay selectedOverlay;

    LinearLayout mainLayout;

    /** 主要的预览裁切区域view*/
    CropImageView cropView;

    /** 打开的原位图*/
    Bitmap originalBitmap;
    /** 原图的宽高*/
    int originalWidth, originalHeight;
    /** 缩小后的位图*/
    Bitmap previewBitmap;
    /** 预览缩小后图片本身的宽高*/
    int previewWidth, previewHeight;

    WallpaperHelper wallpaperHelper;

    /** 初始化时，图片地址*/
    String imagePath;
    /** 屏幕本身的宽高*/
    int screenWidth, screenHeight;

    /** 选择框部分的遮罩*/
    CropOverlay cropOverlay;

    private ProgressDialog progressDialog;

    /**
     * Created on the thread that constructs the activity, so runnables posted by
     * updateDisplayMatrix run on that thread's message loop after the current work ends.
     */
    final Handler handler = new Handler();

    /**
     * Read and written only through the synchronized isBusy and setBusy, because clearBusy can be
     * reached from task objects that are not called on the UI thread.
     */
    private boolean busy = false;

    /** 默认采样倍率*/
    int sampleSize = 1;
    /** 默认滚动壁纸*/
    boolean rolling = true;
    /**
     * Filled from the "set_result" extra in loadWallpaperImage.
     */
    boolean returnResult = false;
    /** 图片旋转角度*/
    int rotation = 0;
    /** 第一次临时缩放的比率，一般为1*/
    float previewScale = 1.0F;
    /** 是否已经应用了壁纸*/
    boolean wallpaperApplied = false;
    /** SD卡是否可用*/
    boolean sdCardAvailable = true;

    /**
     * Both ratios are fixed at 1.8 in the constructor, the same factor decodeBitmapFromPath uses
     * as its subsampling threshold.
     */
    private final float widthSampleRatio;
    private final float heightSampleRatio;

    /** 可否滚动*/
    private boolean canRoll;

    private float scaleValue;
    private float maxScaleValue;
    private String sourceName;
    private String targetName;

    /** 打开的时候是不是动态壁纸*/
    boolean liveWallpaper;

    Bitmap phoneFrameBitmap;

    private boolean is91Po;

    /**
     * Copy of the crop view's image matrix shifted by the view padding; it is handed to the
     * overlay so preview-bitmap coordinates can be placed in view coordinates, and it is rebuilt
     * on every mode change or rotation.
     */
    Matrix displayMatrix;

    /**
     * canRoll starts true and is turned off only by loadWallpaperImage on blacklisted devices;
     * displayMatrix stays null until the first updateDisplayMatrix.
     */
    public CropImageActivity() {
        this.widthSampleRatio = 1.8F;
        this.heightSampleRatio = 1.8F;
        this.canRoll = true;
        this.scaleValue = 1.0F;
        this.maxScaleValue = 100.0F;
        this.sourceName = null;
        this.targetName = null;
        this.liveWallpaper = false;
        this.phoneFrameBitmap = null;
        this.is91Po = false;
        this.displayMatrix = null;
    }

    /** 获取本地sd缓存路径*/
    private static String getCacheDirectory(Context context) {
        // Keeps defaultCacheDir before FROYO, or when getExternalCacheDir fails; a null return
        // makes getAbsolutePath throw, which is caught and logged so the default survives.
        String dir = defaultCacheDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                dir = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                Log.w("CropImageActivity", e.toString());
            }
        }
        return dir;
    }

    /** 删除缓存目录下的临时壁纸文件*/
    static void deleteTempWallpaper(String dir) {
        // The same file name is used by loadWallpaperImage when reopening the current wallpaper
        // and by applyWallpaper when deciding whether to save again.
        CacheUtils.deleteFile(dir + "/current_wallpaper_temp.jpg");
    }

    private void applyRollingMode(boolean rolling) {
        this.rolling = rolling;
        // The old overlay is removed first because setupOverlay always builds a new one; keeping
        // it would leave two crop boxes in the view.
        this.cropView.removeOverlay(this.cropOverlay);
        if (rolling) {
            this.scrollImage.setImageResource(R.drawable.crop_wallpaper_double_press);
            this.notScrollImage.setImageResource(R.drawable.crop_wallpaper_single_normal);
        } else {
            this.scrollImage.setImageResource(R.drawable.crop_wallpaper_double_normal);
            this.notScrollImage.setImageResource(R.drawable.crop_wallpaper_single_press);
        }
        // updateDisplayMatrix afterwards posts the overlay rebuild, so the new box uses the mode
        // set here, such as the double-width box when rolling.
        this.cropView.setRolling(this.rolling);
        updateDisplayMatrix();
    }

    /**
     * Returns true only when an original bitmap was obtained and a preview was built from it; on
     * false the activity is already finishing and onCreate wires no views.
     */
    private boolean loadWallpaperImage() {
        boolean ret = false;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.imagePath = extras.getString("image_path");
            // Defaults to scrolling when the extra is missing; the two flags below may override
            // it.
            this.rolling = extras.getBoolean("isWallpaperRolling", true);
            this.returnResult = extras.getBoolean("set_result", false);
            this.liveWallpaper = extras.getBoolean("LIVE_WALLPAPER", false);
            this.is91Po = extras.getBoolean("IS_91_PO", false);
            //获取动态壁纸类型
            if (!liveWallpaper) {
                // When the caller did not flag a live wallpaper, the installed wallpaper info is
                // checked instead, so an existing live wallpaper still forces rolling.
                liveWallpaper = WallpaperUtil.isOwnLiveWallpaper(WallpaperManager.getInstance(this).getWallpaperInfo());
            }

            // Live wallpapers always use the scrolling layout; the not_scroll button later refuses
            // to turn this off.
            if(liveWallpaper) {
                this.rolling = true;
            }
        }

        // The device blacklist runs after the extras, so it overrides both the caller's choice and
        // the live-wallpaper rule, and canRoll=false makes the scroll button show a toast instead
        // of switching.
        if (isBlacklistedDevice()) {
            this.canRoll = false;
            this.rolling = false;
        }
        // The sentinel path means "edit the current wallpaper": the full-size image cached by an
        // earlier apply is preferred, and the smaller system wallpaper is the fallback.
        if (isCurrentWallpaperSource()) {
            boolean hasTemp = CacheUtils.exists(cacheDir + "/current_wallpaper_temp.jpg");//判断有没有原始图
            if (hasTemp) {
                this.originalBitmap = this.decodeBitmapFromPath(cacheDir + "/current_wallpaper_temp.jpg");//先加载原始图
            }

            if (!hasTemp || this.originalBitmap == null) {
                try {
                    Drawable drawable = WallpaperManager.getInstance(this).peekDrawable();//没原始图就直接取当前壁纸
                    if (drawable != null) {
                        // The cast assumes the peeked drawable is a BitmapDrawable; any exception
                        // here, including a failed cast, finishes the activity.
                        this.originalBitmap = ((BitmapDrawable) drawable).getBitmap();
                    }
                } catch (Exception e) {
                    finish();
                }
            } else {
                // Pointing imagePath at the cache file lets applyWallpaper see that the original
                // already lives there and skip saving it again.
                this.imagePath = (cacheDir + "/current_wallpaper_temp.jpg");
            }
        } else {
            if (this.imagePath == null) {
                this.imagePath = intent.getDataString();
            }

            this.originalBitmap = this.decodeBitmapFromPath(this.imagePath);//直接加载图片
        }

        if (this.originalBitmap == null) {
            this.finish();
            Toast.makeText(this, R.string.editor_filter_no_wallpaper, 100).show();
        } else {
            this.originalWidth = originalBitmap.getWidth();
            this.originalHeight = originalBitmap.getHeight();
            //临时缩放
            this.previewScale = 1.0F;
            // A standard-size image, or one no larger than the screen in either dimension, is
            // copied at full size, keeping previewScale at 1; otherwise it is scaled to the screen
            // width. Example: screen 720x1280 and original 2160x1920 gives previewScale
            // 720/2160=0.333 and a 720x640 preview.
            if (isStandardSize() || this.originalWidth <= this.screenWidth || this.originalHeight <= this.screenHeight) {
                previewBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, this.originalWidth, this.originalHeight, null, true);
            } else {
                this.previewScale = (float) this.screenWidth / originalBitmap.getWidth();//计算预览缩放比
                Matrix matrix = new Matrix();
                matrix.postScale(this.previewScale, this.previewScale);
                previewBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, this.originalWidth, this.originalHeight, matrix, true);
            }

            // The preview size is kept separately because rotation replaces previewBitmap with a
            // bitmap whose width and height are swapped.
            this.previewWidth = previewBitmap.getWidth();
            this.previewHeight = previewBitmap.getHeight();
            ret = true;
        }

        return ret;
    }

    /**
     * Decodes in two passes: a bounds-only decode reads the size, then a fresh stream is opened
     * for the real decode because the first stream has already been read. Returns null for a null
     * path or on any exception, which is logged.
     */
    private Bitmap decodeBitmapFromPath(String imagePath) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = null;
        if (imagePath != null) {
            try {
                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                //对于在SD卡上的图片，压缩后进行预览展示
                InputStream imageStream = null;

                if (imagePath.indexOf("content://") != -1) {
                    ContentResolver resolver = getContentResolver();
                    InputStream boundsStream = resolver.openInputStream(Uri.parse(imagePath));
                    BitmapFactory.decodeStream(boundsStream, null, opts);//获取图片大小
                    boundsStream.close();
                    imageStream = resolver.openInputStream(Uri.parse(imagePath));
                } else {
                    if (imagePath.indexOf("file:/") != -1) {
                        imagePath = imagePath.substring(imagePath.indexOf(":/") + 1);
                    }
                    InputStream boundsStream = new FileInputStream(imagePath);
                    BitmapFactory.decodeStream(boundsStream, null, opts);//获取图片大小
                    boundsStream.close();
                    imageStream = new FileInputStream(imagePath);
                }
                opts.inJustDecodeBounds = false;//真解码
                opts.inSampleSize = 1;//固定初始值设置为1，如果不=1，就认为是进行过取样处理的。

                int srcW = opts.outWidth;
                int srcH = opts.outHeight;
                //与壁纸标准尺寸相符的图片不进行采样
                boolean standardSize = (960 == srcW && 800 == srcH)
                        || (screenWidth * 2 == srcW && screenHeight == srcH)
                        || this.isMatchingScreenSize();

                // outWidth and outHeight are -1 when the bounds pass could not read the image, and
                // sampling is then skipped. Landscape images are halved when their height exceeds
                // 1.8 screen heights, other images when their width exceeds 1.8 screen widths.
                // Example: screen 720x1280 and a 3000x4000 photo: 3000 > 1296, so it decodes at
                // 1500x2000.
                if (!standardSize && opts.outWidth != -1 && opts.outHeight != -1) {
                    if (opts.outWidth > opts.outHeight) {
                        if (opts.outHeight > screenHeight * 1.8F) {
                            opts.inSampleSize = 2;
                            // The field records that sampling happened, so setupOverlay uses its
                            // 1.2 size factor instead of 1.0.
                            sampleSize = 2;
                        }
                    } else if (opts.outWidth > screenWidth * 1.8F) {
                        opts.inSampleSize = 2;
                        sampleSize = 2;
                    }
                }

                // With inSampleSize 2 the decoded bitmap is half size in each dimension, and
                // originalWidth and originalHeight later store these reduced sizes.
                bitmap = BitmapFactory.decodeStream(imageStream, null, opts);
                imageStream.close();
            } catch (Exception e) {
                Log.e("CropImageActivity", e.toString());
            }
        }
        return bitmap;
    }

    /**
     * 刷新裁切框
     * @param resetOverlay 为true时同时重置裁切框
     */
    private void refreshCropView(boolean resetOverlay) {
        // Nothing is shown once the activity is finishing, because the views may already be going
        // away.
        if (!isFinishing()) {
            cropView.showBitmap(previewBitmap, true);
            if (resetOverlay) {
                if (cropOverlay != null) {
                    cropView.removeOverlay(this.cropOverlay);
                }

                // Only a rotation requests the reset; the displayMatrix copy is taken after
                // showBitmap so it reflects the newly shown preview.
                updateDisplayMatrix();
            }
            // Queued on every refresh, including the first one from onCreate, when busy was never
            // set.
            BackgroundExecutor.execute(new ReleaseBusyTask(this));
        }
    }

    /**
     * 屏蔽不能滚动壁纸的机型
     * @return true 不能滚动
     */
    private static boolean isBlacklistedDevice() {
        // The model check sits in its own try so a failure there leaves ret false; the two
        // DeviceInfo checks in the return are still evaluated.
        boolean ret = false;
        try {
            ret = DeviceInfo.getPhoneModel().contains("HTC D610t");
        } catch (Exception e) {}

        return ret || DeviceInfo.isRestrictedModel() || DeviceInfo.isRestrictedRom();
    }

    /**
     * Synchronized on the activity, the same monitor isBusy uses, so a clear from a worker is seen
     * by the next click.
     */
    final synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** 原图是否是标准壁纸尺寸*/
    final boolean isStandardSize() {
        // Standard means exactly 960x800, exactly two screens wide by one screen high, or matching
        // the normalized screen resolution. Example: on a 720x1280 screen a 1440x1280 image is
        // standard and is neither downscaled for preview nor sampled.
        boolean ret = false;
        if ((960 == originalWidth && 800 == this.originalHeight)
                || (2 * this.screenWidth == originalWidth && screenHeight == this.originalHeight)
                || isMatchingScreenSize()) {
            ret = true;
        }

        return ret;
    }

    private boolean isMatchingScreenSize() {
        boolean ret = false;
        // normalizeResolution returns {width, height}; the match needs the original to be twice
        // the normalized width and exactly the normalized height.
        int[] normalizedSize = WallpaperUtil.normalizeResolution(screenWidth, screenHeight);
        if (normalizedSize[0] * 2 == originalWidth && normalizedSize[1] == originalHeight) {
            ret = true;
        }
        return ret;
    }

    /**
     * Static entry point so task objects holding an activity reference can clear the flag without
     * reaching the private state.
     */
    static void clearBusy(CropImageActivity activity) {
        activity.setBusy(false);
    }

    private boolean isCurrentWallpaperSource() {
        boolean ret = false;
        if (imagePath != null) {
            // Matches only the exact sentinel string; every other path, including null, is a
            // normal image source.
            if ("current_wallpaper_path".equals(imagePath)) {
                ret = true;
            }
        }
        return ret;
    }

    /** 按当前旋转角度和滚屏属性生成裁切框*/
    static void setupOverlay(CropImageActivity activity) {
        // Builds a fresh overlay on every call; callers remove the previous one from cropView
        // beforehand.
        CropImageView view = activity.cropView;
        activity.cropOverlay = new CropOverlay(view);
        activity.cropOverlay.setScale(activity.previewScale);
        activity.cropOverlay.setRolling(activity.rolling);
        int width;
        // A quarter or three-quarter turn swaps width and height, so later size checks compare the
        // image as it is shown.
        if (activity.rotation % 360 != 0 && activity.rotation % 360 != 180) {
            width = activity.originalHeight;
        } else {
            width = activity.originalWidth;
        }
        int height;
        if (activity.rotation % 360 != 0 && activity.rotation % 360 != 180) {
            height = activity.originalWidth;
        } else {
            height = activity.originalHeight;
        }
        // The box can be resized only when the shown image is larger than the crop target in both
        // directions: two screens wide when rolling, one screen otherwise. Example: screen
        // 720x1280 and original 1500x2000 is resizable in both modes, since 1500 > 1440 and 2000 >
        // 1280.
        if (activity.rolling && activity.screenWidth * 2 < width && activity.screenHeight < height
                || !activity.rolling && activity.screenWidth < width && activity.screenHeight < height) {
            activity.cropOverlay.setResizable();
        }
        // Both imageRect and cropRect are in preview-bitmap coordinates, with the top-left at 0,0.
        Rect imageRect = new Rect(0, 0, activity.previewWidth, activity.previewHeight);
        RectF cropRect;
        // Standard images are not downscaled for preview, so original sizes equal preview sizes
        // here. Example: a 1440x1280 image in fixed mode gets a 720-wide box from x=360 to 1080 at
        // full height; in rolling mode the box covers the whole image.
        if (activity.isStandardSize() && activity.rotation % 180 == 0) {
            int cropWidth;
            if (activity.rolling) {
                cropWidth = activity.originalWidth;
            } else {
                cropWidth = activity.originalWidth / 2;
            }
            cropRect = new RectF(imageRect.centerX() - cropWidth / 2, imageRect.top,
                    cropWidth / 2 + imageRect.centerX(), imageRect.bottom);
        } else if (activity.isStandardSize() && activity.rotation % 180 != 0) {
            if (activity.rolling) {
                float ratio = activity.screenHeight / (activity.screenWidth * 2.0F);
                float cropHeight = imageRect.width() * ratio;
                cropRect = new RectF(imageRect.left, imageRect.centerY() - cropHeight / 2.0F,
                        imageRect.right, cropHeight / 2.0F + imageRect.centerY());
            } else {
                float ratio = (float) activity.screenWidth / activity.screenHeight;
                float cropWidth = imageRect.height() * ratio;
                cropRect = new RectF(imageRect.centerX() - cropWidth / 2.0F, imageRect.top,
                        cropWidth / 2.0F + imageRect.centerX(), imageRect.bottom);
            }
        } else {
            // The 1.2 factor applies only after decodeBitmapFromPath halved the image; it enlarges
            // the reduced size before comparing it with the screen.
            float factor;
            if (activity.sampleSize == 1) {
                factor = 1.0F;
            } else {
                factor = 1.2F;
            }
            int scaledWidth = (int) (activity.originalWidth * factor);
            int scaledHeight = (int) (activity.originalHeight * factor);
            if (activity.rotation % 180 != 0) {
                scaledWidth = (int) (activity.originalHeight * factor);
                scaledHeight = (int) (factor * activity.originalWidth);
            }
            // An image larger than the screen both ways gets a centered box clamped to the image;
            // a smaller image is cropped whole, so the box equals imageRect.
            if (scaledWidth > activity.screenWidth && scaledHeight > activity.screenHeight) {
                // Narrower than two screens: rolling uses the full width with the double-screen
                // aspect; fixed mode uses one screen scaled by previewScale.
                if (scaledWidth < activity.screenWidth * 2 && scaledHeight > activity.screenHeight) {
                    if (activity.rolling) {
                        float ratio = activity.screenHeight / (activity.screenWidth * 2.0F);
                        float cropHeight = imageRect.width() * ratio;
                        cropRect = new RectF(imageRect.left, imageRect.centerY() - cropHeight / 2.0F,
                                imageRect.right, cropHeight / 2.0F + imageRect.centerY());
                    } else {
                        int cropWidth = (int) (activity.screenWidth * activity.previewScale);
                        int cropHeight = (int) (activity.screenHeight * activity.previewScale);
                        cropRect = new RectF(Math.max(0, imageRect.centerX() - cropWidth / 2),
                                Math.max(0, imageRect.centerY() - cropHeight / 2),
                                Math.min(imageRect.width(), cropWidth / 2 + imageRect.centerX()),
                                Math.min(imageRect.height(), cropHeight / 2 + imageRect.centerY()));
                    }
                } else {
                    // Wide images get a target-sized box in preview units. Example: screen
                    // 720x1280, original 2160x1920, previewScale 1/3, rolling: a box 480x426.7
                    // centered at (360,320), from (120,106.7) to (600,533.3).
                    float baseWidth = activity.rolling ? activity.screenWidth * 2 : activity.screenWidth;
                    float baseHeight = activity.screenHeight;
                    float cropWidth = baseWidth * activity.previewScale;
                    float cropHeight = baseHeight * activity.previewScale;
                    cropRect = new RectF(Math.max(0.0F, imageRect.centerX() - cropWidth / 2.0F),
                            Math.max(0.0F, imageRect.centerY() - cropHeight / 2.0F),
                            Math.min(imageRect.width(), cropWidth / 2.0F + imageRect.centerX()),
                            Math.min(imageRect.height(), cropHeight / 2.0F + imageRect.centerY()));
                }
            } else {
                cropRect = new RectF(imageRect);
            }
        }
        // The frame bitmap is decoded once, on the first overlay setup, and kept for later
        // rebuilds.
        if (activity.phoneFrameBitmap == null) {
            activity.phoneFrameBitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.crop_wallpaper_phone_frame);
        }
        // displayMatrix must already exist here; updateDisplayMatrix assigns it before posting
        // OverlaySetupTask.
        activity.cropOverlay.setup(activity.displayMatrix, imageRect, cropRect);
        activity.cropView.addOverlay(activity.cropOverlay);
        activity.cropView.setCropRect(cropRect);
    }

    private synchronized boolean isBusy() {
        return this.busy;
    }

    private void updateDisplayMatrix() {
        // Copied so later changes to the view's matrix do not move an overlay that is already set
        // up; the padding shift is added because the image matrix is relative to the padded
        // content area.
        this.displayMatrix = new Matrix(this.cropView.getImageMatrix());
        this.displayMatrix.postTranslate(this.cropView.getPaddingLeft(), this.cropView.getPaddingTop());
        // Posting defers the overlay rebuild to a later turn of the message loop instead of
        // running it inside the current click or layout call.
        this.handler.post(new OverlaySetupTask(this));
    }

    /** 按裁切框裁出原图并设置为壁纸*/
    static void applyWallpaper(CropImageActivity activity) {
        // The applied flag lets the crop and set run at most once per activity, and nothing
        // happens until an overlay has been selected.
        if (!activity.applied && activity.selectedOverlay != null) {
            activity.applied = true;
            int degrees = activity.rotation % 360;
            Rect rect = activity.selectedOverlay.getCropRect();
            //把旋转后的裁切区域换算回原图坐标
            switch (degrees) {
                case 0:
                    break;
                // Example: original 2000x1500 shown rotated as 1500x2000, crop
                // (100,200)-(600,900), width 500, height 700. left=200, top=1500-(100+500)=900,
                // giving (200,900)-(900,1400) in original pixels, with width and height swapped.
                case 90:
                    {
                        int left = rect.top;
                        int top = activity.originalHeight - (rect.left + rect.width());
                        rect = new Rect(left, top, rect.height() + left, rect.width() + top);
                        break;
                    }
                case 180:
                    {
                        // A half turn mirrors both axes. Example: original 2000x1500 and crop
                        // (100,200)-(600,900) gives left=2000-600=1400 and top=1500-900=600.
                        int left = activity.originalWidth - (rect.left + rect.width());
                        int top = activity.originalHeight - (rect.top + rect.height());
                        rect = new Rect(left, top, rect.width() + left, rect.height() + top);
                        break;
                    }
                case 270:
                    {
                        // The three-quarter turn is the mirror of the 90 case: the rotated x
                        // becomes the original y, and the original x is measured from the right
                        // edge.
                        int left = activity.originalWidth - (rect.top + rect.height());
                        int top = rect.left;
                        rect = new Rect(left, top, rect.height() + left, rect.width() + top);
                        break;
                    }
                default:
                    break;
            }
            // Only the origin is clamped here; the createBitmap calls below clamp width and height
            // with Math.min so the region stays inside originalBitmap.
            rect.left = Math.max(0, rect.left);
            rect.top = Math.max(0, rect.top);
            float scale;
            // A non-standard crop is scaled so its on-screen height becomes the screen height; for
            // odd quarter turns the original-space width becomes that height. Only values below 1
            // are used, so images are shrunk and never enlarged. Example: a 1920-high crop on a
            // 1280 screen gives 0.667.
            if (!activity.isStandardSize()) {
                int cropHeight = degrees % 180 == 0 ? rect.height() : rect.width();
                scale = (float) activity.screenHeight / cropHeight;
            } else {
                scale = 1.0F;
            }
            Bitmap bitmap;
            // Rotating inside createBitmap makes the output upright, as it appeared in the
            // preview.
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                if (scale < 1.0F) {
                    matrix.postScale(scale, scale);
                }
                bitmap = Bitmap.createBitmap(activity.originalBitmap, rect.left, rect.top,
                        Math.min(rect.width(), activity.originalWidth - rect.left),
                        Math.min(rect.height(), activity.originalHeight - rect.top),
                        matrix, true);
            } else if (scale < 1.0F) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(activity.originalBitmap, rect.left, rect.top,
                        Math.min(rect.width(), activity.originalWidth - rect.left),
                        Math.min(rect.height(), activity.originalHeight - rect.top),
                        matrix, true);
            } else {
                // Without rotation or shrinking, the region is copied with no matrix and no
                // filtering.
                bitmap = Bitmap.createBitmap(activity.originalBitmap, rect.left, rect.top,
                        Math.min(rect.width(), activity.originalWidth - rect.left),
                        Math.min(rect.height(), activity.originalHeight - rect.top),
                        null, false);
            }
            // The broadcast goes out before the wallpaper is actually set and carries the rolling
            // mode, plus the live flag when it is set.
            Intent intent = new Intent("com.nd.android.pandahome.wallpaper_edit");
            intent.putExtra("isWallpaperRolling", activity.rolling);
            if (activity.liveWallpaper) {
                intent.putExtra("isLiveWallpaper", true);
            }
            activity.sendBroadcast(intent);
            // Marks success before setWallpaper runs; onDestroy uses this flag when deciding
            // whether to recycle the preview.
            activity.wallpaperApplied = true;
            try {
                if (activity.rolling) {
                    WallpaperUtil.setWallpaper(activity, bitmap);
                } else {
                    //不滚动时把图片居中放到两倍屏宽的画布上
                    int screenWidth = activity.screenWidth;
                    int screenHeight = activity.screenHeight;
                    // Fixed mode draws the crop stretched into the middle screen-sized slot of a
                    // two-screen-wide canvas. Example: on 720x1280 the canvas is 1440x1280 and the
                    // image fills (360,0)-(1080,1280), leaving the side strips undrawn.
                    Rect target = new Rect(screenWidth / 2, 0, screenWidth + screenWidth / 2, screenHeight);
                    Bitmap padded = Bitmap.createBitmap(activity.screenWidth * 2, activity.screenHeight,
                            Bitmap.Config.ARGB_8888);
                    new Canvas(padded).drawBitmap(bitmap, null, target, null);
                    WallpaperUtil.setWallpaper(activity, padded);
                }
            } catch (Exception e) {
                Log.e("CropImageActivity", e.toString());
            }
            // The full original is cached so that reopening "current_wallpaper_path" can crop the
            // whole image again. This is skipped for live wallpapers, without an SD card, and when
            // the image was loaded from that cache file.
            if (!activity.liveWallpaper) {
                Bitmap original = activity.originalBitmap;
                if (activity.sdCardAvailable) {
                    String tempPath = cacheDir + "/current_wallpaper_temp.jpg";
                    if (activity.imagePath == null || !activity.imagePath.equals(tempPath)) {
                        BackgroundExecutor.execute(new SaveTempWallpaperTask(activity, original));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Apply shows a cancelable progress dialog and leaves the work to ApplyWallpaperTask;
        // onDestroy later dismisses the dialog and shows the success toast.
        switch (view.getId()) {
            case R.id.wallpaper_apply:
                //处理按钮实现裁切
                if (!this.isBusy()) {
                    this.progressDialog = new ProgressDialog(this);
                    this.progressDialog.setMessage(this.getResources().getString(R.string.wallpaper_apply_loading));
                    this.progressDialog.setCancelable(true);
                    this.progressDialog.show();
                    BackgroundExecutor.execute(new ApplyWallpaperTask(this));
                }
                break;
            case R.id.rotate://处理旋转90度
                // Rotation sets busy so repeated taps are ignored until the flag is cleared;
                // rotation keeps growing by 90, and other code reduces it modulo 360.
                if (!this.isBusy()) {
                    this.setBusy(true);
                    this.rotation += 90;
                    Matrix rotateMatrix = new Matrix();
                    rotateMatrix.postRotate(90);
                    // The preview is rotated 90 degrees clockwise, and its width and height are
                    // swapped afterwards to match.
                    previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewWidth, previewHeight, rotateMatrix, true);
                    previewWidth = previewBitmap.getWidth();
                    previewHeight = previewBitmap.getHeight();
                    // Passing true rebuilds the crop box for the new orientation and the swapped
                    // preview size.
                    this.refreshCropView(true);
                }
                break;
            case R.id.goback:
                finish();
                break;

            case R.id.scroll:
                // Acts only when switching from fixed to rolling; blacklisted devices get a toast
                // instead.
                if (!rolling) {
                    if (canRoll) {
                        applyRollingMode(true);
                    } else {
                        Toast.makeText(CropImageActivity.this, R.string.editor_filter_htcone_no_roll, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.not_scroll:
                // Switching to fixed mode is refused for live wallpapers, which always scroll;
                // otherwise an explanation toast is shown before the mode changes.
                if (rolling) {
                    if (liveWallpaper) {
                        Toast liveWallpaperToast = Toast.makeText(this,
                                getResources().getString(R.string.wallpaper_liveWp_noCroll),
                                Toast.LENGTH_SHORT);
                        // Gravity.TOP places the toast near the top, offset by the
                        // bottom content dimension.
                        liveWallpaperToast.setGravity(Gravity.TOP, 0,
                                getResources().getDimensionPixelSize(R.dimen.myphone_bottom_content));
                        liveWallpaperToast.show();
                    } else {
                        Toast notScrollToast = Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.wallpaper_not_scroll_description),
                                Toast.LENGTH_LONG);
                        notScrollToast.setGravity(Gravity.TOP, 0,
                                getResources().getDimensionPixelSize(R.dimen.myphone_bottom_content));
                        notScrollToast.show();

                        this.applyRollingMode(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window feature cannot be
        // applied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayUtils.initWindow(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myphone_wp_cropimage_new);
        sdCardAvailable = UiUtils.isSdCardAvailable();
        //如果sd卡存在，获取路径，否则使用空路径
        cacheDir = sdCardAvailable ? getCacheDirectory(this) : "";

        //直接获取屏幕的大小
        int[] screen = DisplayUtils.getScreenSize();

        // The screen size must be known before loadWallpaperImage, because preview scaling,
        // sampling and the standard-size checks all compare against it.
        screenWidth = screen[0];
        screenHeight = screen[1];

        wallpaperApplied = false;

        //如果加载图片正常
        if (loadWallpaperImage()) {
            //获取主面板以设置背景色
            this.mainLayout = ((LinearLayout) findViewById(R.id.crop_main));
            this.mainLayout.setBackgroundColor(-12628890);
            this.cropView = ((CropImageView) findViewById(R.id.image));
            HardwareAccel.setSoftwareLayer(cropView);
            //设置预览图尺寸
            this.cropView.setImageSize(this.previewBitmap.getWidth(), this.previewBitmap.getHeight());
            //标题栏的处理
            findViewById(R.id.goback).setOnClickListener(this);
            findViewById(R.id.wallpaper_apply).setOnClickListener(this);
            findViewById(R.id.rotate).setOnClickListener(this);
            findViewById(R.id.scroll).setOnClickListener(this);
            findViewById(R.id.not_scroll).setOnClickListener(this);

            this.scrollImage = ((ImageView) findViewById(R.id.scroll_img));
            this.notScrollImage = ((ImageView) findViewById(R.id.not_scroll_img));


            //设置预览和裁剪区域
            refreshCropView(false);
            //设置滚屏属性
            applyRollingMode(this.rolling);

            //设置底片和小框的九宫图
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.crop_phone_frame1);
            // readPadding fills rect from the nine-patch chunk, and that rect becomes the padding
            // of the frame drawable.
            Rect rect = new Rect();
            NinePatchUtil.readPadding(bitmap.getNinePatchChunk(), rect);
            NinePatchDrawable frameDrawable = new NinePatchDrawable(getResources(), bitmap, bitmap.getNinePatchChunk(), rect, null);

            cropView.setFrameDrawable(frameDrawable);

            this.bottomBar = this.findViewById(R.id.crop_bottom);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // progressDialog is created only by the apply button, so the success toast appears only
        // when the activity closes after an apply started.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            Toast.makeText(this.getApplicationContext(),
                    this.getResources().getString(R.string.myphone_wallpaper_set_success),
                    Toast.LENGTH_SHORT).show();
        }

        // The overlay exists only after setupOverlay has run at least once.
        if (cropOverlay != null) {
            this.cropOverlay.release();
        }

        //回收预览图
        if (!isCurrentWallpaperSource() || wallpaperApplied) {
            ImageUtil.recycle(previewBitmap);
        }
        System.gc();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean ret = false;

        // An open popup takes the key press and is dismissed; otherwise the key goes to the
        // default Activity handling, such as Back finishing.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onResume() {
        // The filter is reset on every resume, and onResume assumes cropView was set up in onCreate.
        this.cropView.setFilter("no_filter");
        this.cropView.invalidate();
        super.onResume();
    }

}
