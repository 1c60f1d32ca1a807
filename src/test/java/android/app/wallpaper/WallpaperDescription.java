package android.app.wallpaper;

/**
 * Lets Robolectric 4.18.1's WallpaperManager shadow load at SDK 35: the shadow names this class of
 * Android 16, which the SDK 35 jar lacks. It is not the app's code and holds nothing.
 */
public final class WallpaperDescription {
}
