// Stand-in for a class of Android SDK 36 that SDK 35's android-all lacks: Robolectric 4.18.1's
// ShadowWallpaperManager names it in its methods, so without it WallpaperManager fails to load
// under Robolectric at SDK 35. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
