package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 type in its method
 * signatures; the android-all 15 jar the tests run on lacks it, so WallpaperManager could not load
 * (NoClassDefFoundError). Only its name is needed: nothing creates it on SDK 35.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
