/*
 * Holds the system wallpaper as a Bitmap in one process-wide instance, with two slots. load()
 * fills one slot from any Context, and getCachedBitmap() calls it on first use. bind() fills the
 * other slot from a Service. Both fields are volatile, so a bitmap written on a loader thread is
 * visible to readers on other threads.
 */
package unnamed;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class WallpaperBitmapCache {
    private static final WallpaperBitmapCache instance = new WallpaperBitmapCache();
    private volatile Bitmap cachedBitmap;
    private volatile Bitmap customWallpaper;

    public static WallpaperBitmapCache getInstance() {
        return instance;
    }

    public Bitmap getCachedBitmap() {
        // If the wallpaper has no drawable, the field stays null and every later call tries
        // loading again.
        if (cachedBitmap == null) {
            load(AppContext.getContext());
        }
        return cachedBitmap;
    }

    public Bitmap getCustomWallpaper() {
        return customWallpaper;
    }

    public void bind(Service service) {
        customWallpaper = readWallpaper(service);
    }

    public void load(Context context) {
        cachedBitmap = readWallpaper(context);
    }

    private static Bitmap readWallpaper(Context context) {
        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
        if (drawable == null) {
            return null;
        }
        // A bitmap-backed drawable's own bitmap is returned directly, with no drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic sizes can be -1 for drawables without one, and createBitmap rejects sizes
        // below 1, so a -1 × -1 drawable gets a 1 × 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        // Bounds must match the bitmap before draw(), or the drawable paints into empty bounds.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
