/*
 * Runs CropImageActivity under native graphics on generated four-colour images and checks the
 * wallpaper it sets. write draws the image and saves it as PNG in the cache dir; open builds the
 * activity from an intent carrying the path; click taps a view and idles the main looper. rotate
 * and apply repeat taps because the activity ignores them while its frame is rebuilt; apply then
 * waits for finish, destroys the activity and reads the system wallpaper from the shadow
 * WallpaperManager. Tests read the activity's fields such as rotation, applied, cropView and
 * selectedOverlay directly.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.nd.hilauncherdev.AppTestRunner;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.xmnrou.xkrenou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes drawing, compression and pixel reads yield real colours, which every
 * pixel check here depends on.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {

    private String imagePath;

    /** 1000x600: red | green over blue | yellow. */
    @Before
    public void writeImage() throws Exception {
        imagePath = write(1000, 600);
    }

    /** A width x height image in four quadrants: red | green over blue | yellow. */
    private static String write(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // Index i picks column i % 2 and row i / 2: for 1000x600, i = 0 fills x 0..500, y
            // 0..300 red and i = 3 fills x 500..1000, y 300..600 yellow.
            canvas.drawRect(i % 2 * width / 2, i / 2 * height / 2, (i % 2 + 1) * width / 2, (i / 2 + 1) * height / 2, paint);
        }
        // The size in the name keeps images of different sizes in separate files, so both images
        // of one test exist together.
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop" + width + "x" + height + ".png").getPath();
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return path;
    }

    private ActivityController<CropImageActivity> open(String path) {
        return Robolectric.buildActivity(CropImageActivity.class,
                new Intent("com.nd.hilauncherdev.myphone.wallpaper.wallpaper_crop").putExtra("image_path", path));
    }

    private static void click(CropImageActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap while the frame is rebuilt is ignored: taps until the rotation is reached. */
    private static void rotate(CropImageActivity activity, int degrees) throws Exception {
        // Tries for up to 5 s, 10 ms apart, checking rotation before each tap, so no tap is sent
        // once the target is reached.
        for (long end = System.currentTimeMillis() + 5000; activity.rotation < degrees
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            click(activity, R.id.rotate);
        }
        assertEquals(degrees, activity.rotation);
    }

    /** Applies, waits for the screen to close and returns the device wallpaper. */
    private static Bitmap apply(ActivityController<CropImageActivity> controller) throws Exception {
        CropImageActivity activity = controller.get();
        // a tap while the frame is still being set up is ignored: tap until the apply starts
        for (long end = System.currentTimeMillis() + 5000; !activity.applied
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            click(activity, R.id.wallpaper_apply);
        }
        // Finishing comes after the work apply starts, so the looper is idled until isFinishing
        // holds or 5 s pass.
        for (long end = System.currentTimeMillis() + 5000; !activity.isFinishing()
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        // FLAG_SYSTEM reads the home-screen wallpaper the activity set.
        return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void applyCropsTwoScreensAndSetsTheWallpaper() throws Exception {
        // Index 0 is the screen width and index 1 the height, as the assertions use them.
        int[] screen = DisplayUtils.getScreenSize();
        ActivityController<CropImageActivity> controller = open(imagePath).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap wallpaper = apply(controller);

        // the frame is two screens wide, centred on the image
        assertEquals(screen[0] * 2, wallpaper.getWidth());
        assertEquals(screen[1], wallpaper.getHeight());
        // Pixel (5, 5) is red, so the crop's top-left corner lies in the image's top-left
        // quadrant.
        assertEquals(Color.RED, wallpaper.getPixel(5, 5));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is taken as the one the apply sent.
        Intent edit = sent.get(sent.size() - 1);
        assertEquals("com.nd.android.pandahome.wallpaper_edit", edit.getAction());
        assertTrue(edit.getBooleanExtra("isWallpaperRolling", false));
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstFrameLiesOnThePictureAndARotatedScrollCropIsTwoScreens() throws Exception {
        for (String path : new String[] {write(1200, 800), write(800, 1200)}) {
            ActivityController<CropImageActivity> controller = open(path).setup();
            CropImageActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            // The drawable's bounds mapped through the image matrix give the picture's on-screen
            // rectangle; insetting by -0.5 grows it half a pixel per side to allow for rounding.
            RectF picture = new RectF(activity.cropView.getDrawable().getBounds());
            activity.cropView.getImageMatrix().mapRect(picture);
            picture.inset(-0.5F, -0.5F);
            assertTrue(picture.contains(activity.selectedOverlay.getDrawRect()));
            // Only crop1200x800.png ends with 800.png, so the landscape image is the one turned.
            if (path.endsWith("800.png")) {
                // turned once, the frame of two screens is exactly that size
                rotate(activity, 90);
                Bitmap wallpaper = apply(controller);
                assertEquals(activity.screenWidth * 2, wallpaper.getWidth());
                assertEquals(activity.screenHeight, wallpaper.getHeight());
            }
        }
    }

    @Test
    public void notScrollingCropsOneScreenCentredOnTwo() throws Exception {
        int[] screen = DisplayUtils.getScreenSize();
        ActivityController<CropImageActivity> controller = open(imagePath).setup();
        CropImageActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, R.id.not_scroll);
        // Not scrolling narrows the crop rect to one screen width; scrolling brings back two.
        assertEquals(screen[0], activity.selectedOverlay.getCropRect().width());
        click(activity, R.id.scroll);
        assertEquals(screen[0] * 2, activity.selectedOverlay.getCropRect().width());
        // Not scrolling is chosen again before apply, so the wallpaper comes from the one-screen
        // crop.
        click(activity, R.id.not_scroll);

        Bitmap wallpaper = apply(controller);
        // The wallpaper stays two screens wide: at (5, 5) the pixel is 0, fully transparent, and
        // the picture starts at screen[0] / 2, where red shows.
        assertEquals(screen[0] * 2, wallpaper.getWidth());
        assertEquals(0, wallpaper.getPixel(5, 5));
        assertEquals(Color.RED, wallpaper.getPixel(screen[0] / 2 + 5, 5));
    }

    @Test
    public void rotatedFrameMapsBackOntoTheOriginal() throws Exception {
        // the top-left corner of the image turned by 90, 180, 270 degrees
        int[] corner = {Color.BLUE, Color.YELLOW, Color.GREEN};
        // A fresh activity for each turn count; rotate taps up to 90, 180 or 270 degrees.
        for (int turns = 1; turns <= 3; turns++) {
            ActivityController<CropImageActivity> controller = open(imagePath).setup();
            CropImageActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();

            rotate(activity, 90 * turns);
            Bitmap preview = ((BitmapDrawable) activity.cropView.getDrawable()).getBitmap();
            // previewScale turns original pixels into preview pixels, so dividing the preview
            // width by it gives the original side now lying across: the height for odd turns, the
            // width for even.
            assertEquals(turns % 2 == 1 ? activity.originalHeight : activity.originalWidth,
                    Math.round(preview.getWidth() / activity.previewScale));
            // a frame on the preview's top-left corner, 125 px of the original
            activity.selectedOverlay.cropRect.set(0, 0, 125 * activity.previewScale, 125 * activity.previewScale);

            Bitmap wallpaper = apply(controller);
            assertEquals(125, wallpaper.getWidth());
            assertEquals(125, wallpaper.getHeight());
            // (62, 62) is the middle of the 125 px crop, deep inside one 500x300 quadrant, so its
            // colour shows which original corner was mapped back.
            assertEquals(corner[turns - 1], wallpaper.getPixel(62, 62));
        }
    }

    @Test
    public void missingImageClosesWithItsToast() {
        // Only create runs; the activity is already finishing by the end of it.
        CropImageActivity activity = open("/no/such/image.png").create().get();

        assertTrue(activity.isFinishing());
        assertEquals("壁纸不存在", ShadowToast.getTextOfLatestToast());
    }
}
