/*
 * A live wallpaper service that shows the device's current system wallpaper. It reads that
 * wallpaper into memory and saves a copy to a cache file in the background. Each engine draws only
 * while it is visible and its surface exists. It locks the canvas on the calling thread, then
 * picks and draws an image on a background thread, and unlocks the canvas back on the main thread.
 * The image comes from a preview drawable, then the cache file, then the in-memory bitmap. A
 * single WallpaperController, shared by the service and all its engines, is started in onCreate
 * unless the app is guarded, and released by whichever runs first: a surface being destroyed or
 * the service being destroyed.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.lorvaria.cleaner.R;

import java.io.File;

import unnamed.AppContext;
import unnamed.AppStateUtils;
import unnamed.SensorsEventTracker;
import unnamed.FileHelper;
import unnamed.MainThreadRunner;
import unnamed.TextDecoder;
import unnamed.WallpaperController;
import unnamed.WallpaperUtils;

public class ResetWallpaperService extends WallpaperService {
    /**
     * Null when AppStateUtils.isGuarded held at creation or after release, so every use checks for
     * null first.
     */
    private WallpaperController loader;

    private Bitmap wallpaperBitmap;
    /**
     * Picks both the compression format in saveBitmap and the file suffix in getCachePath.
     */
    private boolean hasAlpha;
    private String cachePath;

    private void saveBitmap() {
        // PNG keeps transparency when the wallpaper is not fully opaque; JPEG is used otherwise.
        FileHelper.saveBitmap(wallpaperBitmap, getCachePath(), hasAlpha? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
    }
    /**
     * The path is built once and then reused, so the hasAlpha value at the first call fixes the
     * file suffix for the rest of the service's life.
     */
    public String getCachePath() {
        if (cachePath == null) {
            // External cache dir may be unavailable; fall back to the internal cache dir
            File cacheFolder = getExternalCacheDir();
            if (cacheFolder == null) {
                cacheFolder = getCacheDir();
            }
            File folder = new File(cacheFolder, TextDecoder.decode(""));
            if (!folder.exists()) {
                // Only the last folder is created, since the cache directory above it already
                // exists.
                folder.mkdir();
            }
            cachePath = folder.getAbsolutePath() + TextDecoder.decode("") + TextDecoder.decode(hasAlpha? "" : "");
        }
        return cachePath;
    }

    /**
     * Only a BitmapDrawable is captured; any other drawable leaves the bitmap and alpha flag
     * unchanged and writes no cache file.
     */
    public void loadWallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(AppContext.getContext());
        Drawable wallpaperDrawable = manager.getDrawable();
        if (wallpaperDrawable instanceof BitmapDrawable) {
            wallpaperBitmap = ((BitmapDrawable)wallpaperDrawable).getBitmap();
            // An alpha of 255 is fully opaque, so any other value switches saving to PNG.
            hasAlpha = wallpaperDrawable.getAlpha() != 255;
            // Compression and file writing happen off the calling thread; the cache file may not
            // exist yet when the first frame is decoded.
            MainThreadRunner.runOnBackground(this::saveBitmap);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadWallpaper();
        if (!AppStateUtils.isGuarded(this)) {
            loader = new WallpaperController();
            loader.start();
        }
        SensorsEventTracker.trackEvent(TextDecoder.decode(""));
    }

    @Override
    public Engine onCreateEngine() {
        // Each call makes a new engine, so a preview engine and the home-screen engine can run at
        // once while sharing the service's bitmap, cache path and loader.
        return new WallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    public class WallpaperEngine extends Engine {
        private boolean visible = false;
        private boolean surfaceReady = false;
        /**
         * Taken from the first locked canvas and then kept, so later size changes reported to
         * onSurfaceChanged are not picked up.
         */
        private int width, height;
        /**
         * True from the moment a frame is queued until releaseCanvas runs, so no second frame
         * starts while one still holds the canvas.
         */
        private boolean drawing;

        private WallpaperEngine() {
            super();
        }

        private void drawFrame() {
            if (visible && surfaceReady && !drawing) {
                try {
                    final SurfaceHolder holder = getSurfaceHolder();
                    Canvas canvas = holder.lockCanvas();
                    // A null canvas means the surface cannot be drawn now; drawing stays false, so
                    // the next callback can try again.
                    if (canvas == null) {
                        return;
                    }
                    if (width == 0) {
                        width = canvas.getWidth();
                    }
                    if (height == 0) {
                        height = canvas.getHeight();
                    }
                    if (!drawing) {
                        drawing = true;
                        // The canvas stays locked while the background task decodes and draws;
                        // only releaseCanvas unlocks it.
                        MainThreadRunner.runOnBackground(() -> drawToCanvas(canvas, holder));
                    }
                } catch (Exception e) {
                    // If the failure happens before the task is queued, drawing is still false and
                    // a later callback can retry.
                    Log.d(TextDecoder.decode(""), TextDecoder.decode("") + e.getMessage());
                }
            }
        }


        /**
         * Runs on a background thread because each future.get() blocks until Glide has loaded and
         * center-cropped the image to width by height.
         */
        private Bitmap decodeBitmap(int width, int height) {
            RequestOptions options = new RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            // Preview image first, then the cached wallpaper file, then the in-memory bitmap
            Bitmap bitmap = null;
            if (isPreview()) {
                FutureTarget<Bitmap> futureTarget =
                        Glide.with(ResetWallpaperService.this.getApplicationContext())
                                .asBitmap()
                                .load(R.drawable.bg_wall_preview_1)
                                .apply(options)
                                .submit(width, height);
                try {
                    // A failed or interrupted load leaves the bitmap null, so the code falls
                    // through to the cache file.
                    bitmap = futureTarget.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (bitmap == null) {
                FutureTarget<Bitmap> futureTarget =
                        Glide.with(ResetWallpaperService.this.getApplicationContext())
                            .asBitmap()
                            .load(new File(getCachePath()))
                            .apply(options)
                            .submit(width, height);
                    try {
                        bitmap = futureTarget.get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }


            if (bitmap == null) {
                // This fallback is the full-size system bitmap, not scaled to the surface.
                bitmap = wallpaperBitmap;
            }
            if (bitmap == null) {
                // With no image at all, the wallpaper is read again so a later frame may find it;
                // this frame still returns null and is filled black.
                loadWallpaper();
            }
            return bitmap;
        }

        private void drawToCanvas(Canvas canvas, SurfaceHolder holder) {
            Bitmap bitmap = decodeBitmap(width, height);
            // A recycled bitmap cannot be drawn, so it is treated like a missing one.
            if (bitmap == null || bitmap.isRecycled()){
                canvas.drawColor(Color.BLACK);
            } else {
                // Drawn at the origin without scaling; a Glide result already matches the surface
                // size, but the in-memory fallback may be larger or smaller.
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint());
            }

            // The unlock is sent back to the main thread, where the surface callbacks change
            // surfaceReady.
            MainThreadRunner.runOnMainThread(() -> releaseCanvas(holder, canvas));
        }

        private void releaseCanvas(SurfaceHolder holder, Canvas canvas) {
            // If the surface was destroyed while drawing, the canvas is not posted, but drawing is
            // still cleared so later frames can start.
            if (surfaceReady) {
                holder.unlockCanvasAndPost(canvas);
            }
            drawing = false;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Along with onVisibilityChanged, this is what starts a frame.
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // No frame is drawn here; the first frame waits for onSurfaceChanged or a visibility
            // change.
            surfaceReady = true;
            if (isPreview()) {
                SensorsEventTracker.trackEventWithValue(TextDecoder.decode(""), WallpaperUtils.wallpaperName);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            surfaceReady = false;
            // This releases the service-wide loader, so losing one engine's surface stops it for
            // every engine.
            if (loader != null) {
                loader.release();
                loader = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            drawFrame();
            // Only the preview engine pauses and resumes the loader when its visibility changes.
            if (isPreview() && loader != null) {
                if (visible) {
                    loader.resume();
                } else {
                    loader.pause();
                }
            }
        }
    }
}
