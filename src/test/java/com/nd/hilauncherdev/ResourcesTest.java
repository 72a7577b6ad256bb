package com.nd.hilauncherdev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The build: every layout the code names inflates, and both R packages reach the same resources. */
@RunWith(AppTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field[] layouts = com.xmnrou.xkrenou.R.layout.class.getFields();
        assertTrue(layouts.length > 0);
        for (Field layout : layouts) {
            try {
                assertNotNull(LayoutInflater.from(app).inflate(layout.getInt(null), new FrameLayout(app), true));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + layout.getName() + " does not inflate", e);
            }
        }
    }

    @Test
    public void bothRPackagesResolveTheCacheCounts() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(com.xmnrou.xkrenou.R.array.online_wallpaper_cache_count, com.wallpaper.launcher.R.array.online_wallpaper_cache_count);
        String[] counts = app.getResources().getStringArray(com.wallpaper.launcher.R.array.online_wallpaper_cache_count);
        assertArrayEquals(app.getResources().getStringArray(com.xmnrou.xkrenou.R.array.online_wallpaper_cache_count), counts);
        assertTrue(Arrays.asList(counts).contains("50"));
    }
}
