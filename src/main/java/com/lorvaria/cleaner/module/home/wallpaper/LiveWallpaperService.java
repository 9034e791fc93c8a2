/*
 * Runs a live wallpaper. On the home screen it paints the wallpaper image with a draggable 52dp
 * score ball, and in preview it paints a looping Lottie animation over a cached bitmap. The
 * service starts a WallpaperController and holds a cached bitmap and a drawing flag that its
 * engines share. Each LiveEngine owns a SurfaceViewTemplate whose getHolder returns the engine's
 * surface, so drawFrame, run whenever the engine becomes visible, draws straight onto the
 * wallpaper. Touch moves the ball vertically, or on a tap opens WallpaperAnimActivity. The
 * controller is resumed and paused only in preview.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorvaria.cleaner.R;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BoostScore;
import unnamed.BoostTimeChecker;
import unnamed.DensityUtils;
import unnamed.PageEventTracker;
import unnamed.LastActionTimes;
import unnamed.TextDecoder;
import unnamed.WallpaperBitmapCache;
import unnamed.WallpaperController;

public class LiveWallpaperService extends WallpaperService {

    /**
     * Extra slop in pixels added to each side of ballRect when hit-testing, so a touch just
     * outside the ball still counts.
     */
    public static final int touchMargin = DensityUtils.dp2px(8);

    private static final String logTag = TextDecoder.decode("");

    private WallpaperController wallpaperController;

    /**
     * Refreshed from WallpaperBitmapCache in onCreate and on every preview draw, and shared by all
     * engines of this service.
     */
    private Bitmap cachedBitmap;
    /**
     * Set while one preview frame is being drawn, so an animator update that arrives meanwhile is
     * skipped rather than queued; as a service field it spans every engine.
     */
    private AtomicBoolean drawing = new AtomicBoolean(false);

    /**
     * Decodes a drawable scaled to a width of about 52dp. The first pass reads only the bounds;
     * then inDensity is set to that width and inTargetDensity to 52dp in pixels, so the decoder
     * scales by their ratio. Example: a measured width of 312px with 52dp = 156px scales by
     * 156/312, halving both sides.
     */
    private Bitmap decodeBitmap(@DrawableRes int resId) {

        // 获得资源图片的宽高
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);

        // Must be cleared, otherwise the second decode would again return only bounds and no
        // pixels.
        options.inJustDecodeBounds = false;

        options.inDensity = options.outWidth;
        options.inTargetDensity = DensityUtils.dp2px(52);

        // 获得最终压缩的Bitmap
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(logTag, TextDecoder.decode(""));

        // The controller starts with the service; onDestroy or an engine's onSurfaceDestroyed
        // releases it and sets it to null, whichever runs first.
        wallpaperController = new WallpaperController();
        wallpaperController.start();

        // Primes the shared bitmap before any engine draws.
        cachedBitmap = WallpaperBitmapCache.getInstance().getCachedBitmap();
    }

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips a second release when an engine has already released and nulled the
        // controller.
        if (wallpaperController != null) {
            wallpaperController.release();
            wallpaperController = null;
        }
        LogUtils.d(logTag, TextDecoder.decode(""));
    }

    /**
     * Per-surface engine holding the ball position and drag state; its context is the service
     * itself and is used only to build the template view.
     */
    public class LiveEngine extends Engine {

        @NonNull
        private final Context context;
        /**
         * Ball bounds in screen pixels; onCreate places it, and dragging changes only top and
         * bottom, so left, right and height stay fixed.
         */
        public Rect ballRect = new Rect();
        /**
         * Set once the surface is destroyed; it stops later frame draws from both drawFrame and
         * onAnimationFrame.
         */
        private boolean destroyed = false;
        private float touchDownX = 0, touchDownY = 0;
        /**
         * dragging means the current gesture began on the ball; dragged means the latest move went
         * 5dp or more from the down point, and it decides whether ACTION_UP counts as a tap.
         */
        private boolean dragging = false;
        private boolean dragged = false;
        private SurfaceViewTemplate surfaceTemplate;

        public LiveEngine(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Releases any previous template before making a new one, so its Lottie animation stops
         * and its listeners are removed.
         */
        private void recreateTemplate() {
            if (surfaceTemplate != null) {
                surfaceTemplate.release();
                surfaceTemplate = null;
            }
            surfaceTemplate = new SurfaceViewTemplate(context);
        }

        /**
         * Paints one full home-screen frame: the background bitmap at the origin, then the ball
         * and its score. The background is the custom wallpaper from the cache if there is one,
         * else the system wallpaper, whose drawable is cast to BitmapDrawable; both callers
         * swallow any exception thrown here.
         */
        private void drawBall(Canvas canvas) {
            Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ballPaint.reset();

            Bitmap cachedBitmap = WallpaperBitmapCache.getInstance().getCustomWallpaper();
            if (cachedBitmap == null) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                cachedBitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
            }

            // 绘制壁纸
            canvas.drawBitmap(cachedBitmap, 0, 0, null);

            Bitmap ballBitmap = decodeBitmap(R.drawable.ic_blue_ball);
            // compareTo returns -1, 0 or 1, so the test on the next line means the score is at
            // least the threshold.
            int compareTo = BoostScore.INSTANCE.getScore().compareTo(new BigDecimal(TextDecoder.decode("")));
            if (compareTo == 1 || compareTo == 0) {
                long lastBoostTime = LastActionTimes.getInstance().getPhoneBootTime();
                // The red ball is used only when the score reaches the threshold and the stored
                // time is within the checker's interval; otherwise the blue one stays.
                if (BoostTimeChecker.INSTANCE.isWithin(lastBoostTime, BoostTimeChecker.INSTANCE.getInterval())) {
                    ballBitmap = decodeBitmap(R.drawable.ic_red_ball);
                }
            }

            // Drawn at the rect's top-left without further scaling, so the on-screen size comes
            // from decodeBitmap.
            canvas.drawBitmap(ballBitmap, ballRect.left, ballRect.top, ballPaint);

            ballPaint.setTextSize(DensityUtils.dp2px(14));
            ballPaint.setColor(Color.parseColor(TextDecoder.decode("")));
            // The text is the score truncated by intValue, placed 38dp left of the rect's right
            // edge with its baseline on the rect's vertical center.
            canvas.drawText(BoostScore.INSTANCE.getScore().intValue() + TextDecoder.decode(""),
                    ballRect.right - DensityUtils.dp2px(38),
                    ballRect.centerY(),
                    ballPaint);

        }

        /**
         * Hit test on the ball grown by touchMargin on all sides; at 3x density the 156px ball
         * becomes a 204px square.
         */
        private boolean isInsideBall(MotionEvent event) {
            return event.getY() >= ballRect.top - touchMargin
                    && event.getY() <= ballRect.bottom + touchMargin
                    && event.getX() >= ballRect.left - touchMargin
                    && event.getX() <= ballRect.right + touchMargin;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            LogUtils.d(TextDecoder.decode(""), TextDecoder.decode(""));
            recreateTemplate();

            // Anchors the 52dp ball to the right screen edge, 200dp above the bottom; at 1080x2340
            // and 3x density that gives left 924, top 1740, right 1080 and bottom 1896.
            ballRect = new Rect();
            ballRect.left = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(52);
            ballRect.top = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(200);
            ballRect.right = ballRect.left + DensityUtils.dp2px(52);
            ballRect.bottom = ballRect.top + DensityUtils.dp2px(52);

            // Only a real wallpaper binds the cache to the service; previews skip this.
            if (!isPreview()) {
                WallpaperBitmapCache.getInstance().bind(LiveWallpaperService.this);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Marks the engine dead before releasing, so any later visibility change or animator
            // frame stops drawing.
            destroyed = true;
            LogUtils.d(TextDecoder.decode(""), TextDecoder.decode(""));
            // Releases the service-wide controller, which also ends preview resume and pause in
            // every engine of this service.
            if (wallpaperController != null) {
                wallpaperController.release();
                wallpaperController = null;
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Drag and tap handling run only on the real wallpaper, never in preview.
            if (isPreview()) {
                return;
            }
            int action = event.getActionMasked();

            // A gesture is a drag candidate only if it starts on the ball; the down point is the
            // reference for the 5dp threshold.
            if (action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
                if (isInsideBall(event)) {
                    dragging = true;
                } else {
                    dragging = false;
                }
            }

            if (action == MotionEvent.ACTION_MOVE) {
                // Measured from the down point, not from the last move, so moving back near the
                // start clears dragged again and the release is treated as a tap.
                float deltaY = event.getY() - touchDownY;
                if (dragging) {
                    int ballHeight = ballRect.height();
                    int pointY = (int) event.getY();
                    dragged = true;
                    if (Math.abs(deltaY) < DensityUtils.dp2px(5)) {
                        LogUtils.d(TextDecoder.decode(""), TextDecoder.decode(""));
                        dragged = false;
                        return;
                    }
                    // Clamps the new top between one third of the screen height and 100dp above
                    // the bottom; at 2340px and 3x density that range is 780 to 2040.
                    if (pointY < ScreenUtils.getScreenHeight() / 3) {
                        pointY = ScreenUtils.getScreenHeight() / 3;
                    }
                    if (pointY > ScreenUtils.getScreenHeight() - DensityUtils.dp2px(100)) {
                        pointY = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(100);
                    }
                    // The top follows the finger and the bottom keeps the height, so the ball
                    // hangs below the touch point.
                    ballRect.top = pointY;
                    ballRect.bottom = pointY + ballHeight;
                    // Redraws the whole frame at once on each accepted move; drawing and posting
                    // failures are swallowed so a bad frame does not end the gesture.
                    SurfaceHolder holder = getSurfaceHolder();
                    if (holder != null) {
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            LogUtils.d(TextDecoder.decode(""), TextDecoder.decode("") + ballRect.toString());
                            try {
                                drawBall(canvas);
                            } catch (Exception ignored) {
                            }
                            try {
                                holder.unlockCanvasAndPost(canvas);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    int pointX = (int) event.getX();
                }
            }

            if (action == MotionEvent.ACTION_UP) {
                // A tap opens WallpaperAnimActivity and passes the ball's center Y minus 52dp as a
                // float extra; NEW_TASK is required because the context is not an activity.
                if (isInsideBall(event) && !dragged) {
                    LogUtils.d(TextDecoder.decode(""), TextDecoder.decode(""));
                    PageEventTracker.track(TextDecoder.decode(""));
                    Intent intent = new Intent(getApplicationContext(), WallpaperAnimActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(TextDecoder.decode(""), Float.valueOf(ballRect.centerY()).floatValue() - DensityUtils.dp2px(52));
                    try {
                        Context applicationContext = getApplicationContext();
                        // Starts the activity through a PendingIntent with FLAG_CANCEL_CURRENT,
                        // replacing any earlier one with request code 100099; if sending throws,
                        // startActivity is called directly.
                        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext, 100099, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        pendingIntent.send();
                    } catch (Exception e) {
                        getApplicationContext().startActivity(intent);
                    }
                }
                // Cleared on every release so the next gesture starts fresh.
                dragging = false;
                dragged = false;
            }
        }

        /**
         * A SurfaceView that is never added to a window; it only borrows the engine's surface
         * through getHolder and owns the preview Lottie animation.
         */
        public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {

            private Canvas canvas;
            private SurfaceHolder holder;
            private LottieDrawable animation;

            public SurfaceViewTemplate(Context context) {
                this(context, null);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            /**
             * Needs the canvas already locked by drawFrame. Loads the composition synchronously
             * from assets, sizes it to 260 by 359dp, loops it forever and draws the first frame
             * shifted 55dp right and 80dp down. After that, every animator update repaints through
             * onAnimationFrame using the holder captured here.
             */
            private void startAnimation() {
                canvas.save();
                canvas.translate(DensityUtils.dp2px(55), DensityUtils.dp2px(80));
                animation = new LottieDrawable();
                animation.enableMergePathsForKitKatAndAbove(true);
                animation.setCallback(this);
                animation.setImagesAssetsFolder(TextDecoder.decode(""));
                animation.setBounds(0, 0, DensityUtils.dp2px(260), DensityUtils.dp2px(359));
                LottieResult<LottieComposition> lottieComposition = LottieCompositionFactory.fromAssetSync(getContext(), TextDecoder.decode(""));
                animation.setComposition(lottieComposition.getValue());
                animation.setRepeatCount(ValueAnimator.INFINITE);
                final SurfaceHolder holder = this.holder;
                animation.addAnimatorUpdateListener(animation -> onAnimationFrame(holder, animation));
                animation.draw(canvas);
                canvas.restore();
                animation.start();
            }

            /**
             * Reloads the shared bitmap from the cache and paints it at the origin of the locked
             * canvas.
             */
            private void drawCachedBitmap() {
                cachedBitmap = WallpaperBitmapCache.getInstance().getCachedBitmap();
                canvas.drawBitmap(cachedBitmap, 0, 0, null);
            }

            /**
             * Repaints one preview frame: the background bitmap, then the animation at the same
             * 55dp by 80dp offset. Skipped unless in preview, visible and not destroyed; the
             * finally block clears the drawing flag even when locking or drawing throws.
             */
            private void onAnimationFrame(SurfaceHolder holder, ValueAnimator animation) {
                if (!isPreview() || !isVisible() || destroyed) {
                    return;
                }
                if (drawing.compareAndSet(false, true)) {
                    try {
                        canvas = holder.lockCanvas();
                        cachedBitmap = WallpaperBitmapCache.getInstance().getCachedBitmap();
                        canvas.drawBitmap(cachedBitmap, 0, 0, null);
                        canvas.save();
                        canvas.translate(DensityUtils.dp2px(55), DensityUtils.dp2px(80));
                        this.animation.draw(canvas);
                        canvas.restore();
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        drawing.set(false);
                    }
                }
            }

            /**
             * Draws one frame whenever the engine becomes visible: the bitmap and a new looping
             * animation in preview, the ball otherwise. Exceptions are swallowed, and the canvas
             * is unlocked and posted in finally whenever one was locked.
             */
            public void drawFrame() {
                LogUtils.d(TextDecoder.decode(""), TextDecoder.decode(""));
                try {
                    this.holder = getHolder();
                    // Registers this view for surface callbacks so that surfaceDestroyed can stop
                    // the animation.
                    holder.addCallback(this);
                    canvas = holder.lockCanvas();

                    if (isPreview()) {
                        LogUtils.d(TextDecoder.decode(""), TextDecoder.decode(""));
                        drawCachedBitmap();
                        startAnimation();
                    }

                    if (!isPreview()) {
                        drawBall(canvas);
                    }
                } catch (Exception ignored) {
                } finally {
                    if (canvas != null) {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @NonNull
            @Override
            public SurfaceHolder getHolder() {
                return LiveEngine.this.getSurfaceHolder();
            }

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                LogUtils.d(TextDecoder.decode(""), TextDecoder.decode(""));
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                LogUtils.d(TextDecoder.decode(""), TextDecoder.decode(""));
            }

            /**
             * Stops the animation and drops its listeners so no further frames try to lock a
             * surface that is gone.
             */
            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                if (animation != null) {
                    animation.removeAllAnimatorListeners();
                    animation.cancelAnimation();
                    animation = null;
                }
            }

            /**
             * Calls the view's detach hook directly, then does the same animation teardown as
             * surfaceDestroyed.
             */
            public void release() {
                super.onDetachedFromWindow();
                if (animation != null) {
                    animation.removeAllAnimatorListeners();
                    animation.cancelAnimation();
                    animation = null;
                }
            }
        }

        /**
         * Draws a frame each time the engine becomes visible while still alive. In preview it also
         * resumes or pauses the controller, and does nothing once the controller has been
         * released.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            LogUtils.d(TextDecoder.decode(""), TextDecoder.decode("") + visible);


            if (surfaceTemplate != null) {
                if (visible && !destroyed) {
                    surfaceTemplate.drawFrame();
                }
            }

            if (isPreview()) {
                if (wallpaperController == null) {
                    return;
                }

                if (visible) {
                    wallpaperController.resume();
                } else {
                    wallpaperController.pause();
                }
            }
        }
    }
}
