/*
 * Exercises DrawableLoader's asynchronous loading against StandInServer and, once, a raw loopback
 * socket. Each load call returns null when the image is not yet in memory and reports later
 * through the shared callback, whose fields record whether it ran, on which thread, and which
 * drawable and key it got. awaitCallback must follow each such load: it pumps the paused main
 * looper so the posted callback runs, then clears the flag for the next load. A file at
 * getCachePath shows whether a download was kept.
 */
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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(AppTestRunner.class)
public class DrawableLoaderTest {
    /**
     * The loader is a singleton, so its memory cache outlives a single test; each test puts
     * System.nanoTime() in its URL so no earlier entry can answer it.
     */
    private final DrawableLoader loader = DrawableLoader.getInstance();
    private boolean called;
    private boolean onMainThread;
    private Drawable drawable;
    private String key;

    /**
     * Overwrites all four fields on every call, so the assertions after awaitCallback see only the
     * latest load.
     */
    private final ImageLoadCallback callback = new ImageLoadCallback() {
        @Override
        public void onImageLoaded(Drawable d, String imageName) {
            called = true;
            // Records whether delivery happened on the main looper, which awaitCallback then
            // asserts.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            drawable = d;
            key = imageName;
        }
    };

    /**
     * Polls up to 200 rounds of 25 ms, about 5 s. Each round idles the main looper because
     * Robolectric holds posted messages until it is idled; without that the callback would never
     * run.
     */
    private void awaitCallback() throws InterruptedException {
        for (int i = 0; i < 200 && !called; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback", called);
        assertTrue("main thread", onMainThread);
        // Reset so the next load starts from false and cannot pass on this callback.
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
        // getCachePath maps the URL to a file under cacheDir; the file existing shows the download
        // was written to disk.
        File cached = new File(DrawableLoader.getCachePath(url));
        assertTrue(cached.getPath().startsWith(DrawableLoader.cacheDir));
        assertTrue(cached.exists());
        // held in memory: returned at once
        assertSame(drawable, loader.loadDrawable(url, callback));

        // server down and memory dropped: the downloaded file serves it
        StandInServer.stop();
        // Clearing drawableCache is what makes the next call return null instead of the same
        // drawable at once.
        loader.drawableCache.clear();
        assertNull(loader.loadDrawable(url, callback));
        awaitCallback();
        assertNotNull(drawable);
    }

    @Test
    public void localFileAndRemoteThumbnailLoadAtTheirSize() throws Exception {
        StandInServer.start();
        String url = "http://wallpaper.example/pic/thumb" + System.nanoTime() + "_427x356.jpg";
        // A sized load stores its result under buildKey(url, 100, 80), not the bare URL, so the
        // key check tells it apart from a plain load.
        assertNull(loader.loadRemoteDrawable(RuntimeEnvironment.getApplication(), url, callback, 100, 80));
        awaitCallback();
        assertEquals(DrawableLoader.buildKey(url, 100, 80), key);
        assertEquals(100, ((BitmapDrawable) drawable).getBitmap().getWidth());
        assertEquals(80, ((BitmapDrawable) drawable).getBitmap().getHeight());

        // The thumbnail lands in thumbCacheDir under the file name getCachePath gives the URL;
        // that local path is then loaded as a file.
        String local = DrawableLoader.thumbCacheDir + new File(DrawableLoader.getCachePath(url)).getName();
        assertTrue(new File(local).exists());
        // A second size for the same file gets its own key; only the height, 40, is checked.
        assertNull(loader.loadDrawable(RuntimeEnvironment.getApplication(), local, callback, 50, 40));
        awaitCallback();
        assertEquals(DrawableLoader.buildKey(local, 50, 40), key);
        assertEquals(40, ((BitmapDrawable) drawable).getBitmap().getHeight());
    }

    @Test
    public void failedDownloadCallsBackWithNothingAndLeavesNoFile() throws Exception {
        StandInServer.stop();
        // With the server stopped the connection fails; only the absence of the cache file is
        // checked.
        String url = "http://wallpaper.example/pic/down" + System.nanoTime() + "_64x48.jpg";
        assertNull(loader.loadDrawable(url, callback));
        // (Robolectric's legacy BitmapFactory decodes even a missing file, so only the file is checked)
        awaitCallback();
        assertFalse(new File(DrawableLoader.getCachePath(url)).exists());

        // a transfer that breaks off after its first bytes leaves no part of the file either
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    // A 200 chunked reply with one 4-byte chunk and no closing zero-length chunk;
                    // the socket then closes, so the body ends early.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nJPEG\r\n".getBytes());
                } catch (IOException e) {
                }
            }).start();
            url = "http://127.0.0.1:" + server.getLocalPort() + "/pic/cut_64x48.jpg";
            assertNull(loader.loadDrawable(url, callback));
            awaitCallback();
            // The broken transfer must leave no cache file, so a partial download cannot be read
            // later as a whole image.
            assertFalse(new File(DrawableLoader.getCachePath(url)).exists());
        }
    }
}
