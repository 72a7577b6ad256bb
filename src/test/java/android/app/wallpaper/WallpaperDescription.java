package android.app.wallpaper;

/**
 * Test-only stand-in for the SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its method
 * signatures; android-all 35 lacks it, so without this WallpaperManager cannot even load under the tests.
 */
public final class WallpaperDescription {
}
