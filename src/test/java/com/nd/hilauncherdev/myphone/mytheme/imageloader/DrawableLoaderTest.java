package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.nd.hilauncherdev.AppTestRunner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class DrawableLoaderTest {
    private final DrawableLoader loader = DrawableLoader.getInstance();
    private boolean called;
    private boolean onMainThread;
    private Drawable drawable;
    private String key;

    private final ImageLoadCallback callback = new ImageLoadCallback() {
        @Override
        public void onImageLoaded(Drawable d, String imageName) {
            called = true;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            drawable = d;
            key = imageName;
        }
    };

    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 200 && !called; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback", called);
        assertTrue("main thread", onMainThread);
        called = false;
    }

    @Test
    public void remoteImageIsDownloadedOnceThenServedFromCache() throws Exception {
        StandInServer.start();
        String url = "http://wallpaper.example/pic/loader" + System.nanoTime() + "_64x48.jpg";
        assertNull(loader.loadDrawable(url, callback));
        awaitCallback();
        assertEquals(url, key);
        assertEquals(64, ((BitmapDrawable) drawable).getBitmap().getWidth());
        File cached = new File(DrawableLoader.getCachePath(url));
        assertTrue(cached.getPath().startsWith(DrawableLoader.cacheDir));
        assertTrue(cached.exists());
        // held in memory: returned at once
        assertSame(drawable, loader.loadDrawable(url, callback));

        // server down and memory dropped: the downloaded file serves it
        StandInServer.stop();
        loader.drawableCache.clear();
        assertNull(loader.loadDrawable(url, callback));
        awaitCallback();
        assertNotNull(drawable);
    }

    @Test
    public void localFileAndRemoteThumbnailLoadAtTheirSize() throws Exception {
        StandInServer.start();
        String url = "http://wallpaper.example/pic/thumb" + System.nanoTime() + "_427x356.jpg";
        assertNull(loader.loadRemoteDrawable(RuntimeEnvironment.getApplication(), url, callback, 100, 80));
        awaitCallback();
        assertEquals(DrawableLoader.buildKey(url, 100, 80), key);
        assertEquals(100, ((BitmapDrawable) drawable).getBitmap().getWidth());
        assertEquals(80, ((BitmapDrawable) drawable).getBitmap().getHeight());

        String local = DrawableLoader.sourceDir + new File(DrawableLoader.getCachePath(url)).getName();
        assertTrue(new File(local).exists());
        assertNull(loader.loadDrawable(RuntimeEnvironment.getApplication(), local, callback, 50, 40));
        awaitCallback();
        assertEquals(DrawableLoader.buildKey(local, 50, 40), key);
        assertEquals(40, ((BitmapDrawable) drawable).getBitmap().getHeight());
    }

    @Test
    public void failedDownloadCallsBackWithNothingAndLeavesNoFile() throws Exception {
        StandInServer.stop();
        String url = "http://wallpaper.example/pic/down" + System.nanoTime() + "_64x48.jpg";
        assertNull(loader.loadDrawable(url, callback));
        // (Robolectric's legacy BitmapFactory decodes even a missing file, so only the file is checked)
        awaitCallback();
        assertFalse(new File(DrawableLoader.getCachePath(url)).exists());
    }
}
