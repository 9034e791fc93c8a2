// Test-only stand-in for Android 16's WallpaperDescription: Robolectric's WallpaperManager shadow names it, and the
// API 35 android-all jar lacks it, so WallpaperManager could not load. No API 35 code calls it.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
