/*
 * Static helpers that compose, scale, crop, round and draw Android bitmaps, decode image files at
 * a reduced size with rotation applied, and map content URIs to file paths. The bitmap drawing
 * helpers take a canvas and a target box (x, y, x2, y2), and each saves and restores the canvas
 * around its own translate, scale or clip, so the caller's canvas state is unchanged afterwards.
 * drawDrawable picks among the tiled, stretched and center-inside helpers by the MODE constants.
 * decodeRotatedBitmap chains getExifRotation, decodeSampledBitmap and rotateBitmap. Path lookup
 * enters through getFilePathLegacy or getFilePathFromUri, which classify the URI by authority with
 * the is...Uri helpers and read a single column through getDataColumn.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.sceneadsdk.utils.PxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Log tag shared by the log calls in resizeBitmap.
     */
    private static final String TAG = TextDecoder.decode("");

    /**
     * Values of the mode argument to drawDrawable, which switches on the literals 0, 1 and 2; any
     * other mode draws nothing.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;

    /**
     * Draws base at its intrinsic size into a new ARGB bitmap, then the badge at its own intrinsic
     * size with its right edge and top edge each inset 5 dp from the base's corner. For example, a
     * 100 px wide base and a 20 px badge at 5 px per 5 dp put the badge at x = 75, y = 5. save and
     * restore confine the translate to the badge. The result gets the display's target density so
     * it is not rescaled from the default density when drawn.
     */
    public static Drawable addCornerBadge(Context context, Drawable base, Drawable badge) {
        int h = base.getIntrinsicHeight();
        int w = base.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int badgeHeight = badge.getIntrinsicHeight();
        int badgeWidth = badge.getIntrinsicWidth();
        base.setBounds(0, 0, w, h);
        base.draw(canvas);
        canvas.save();
        canvas.translate(w - badgeWidth - PxUtils.dip2px(5.0f), PxUtils.dip2px(5.0f));
        badge.setBounds(0, 0, badgeWidth, badgeHeight);
        badge.draw(canvas);
        canvas.restore();
        BitmapDrawable result = new BitmapDrawable(bitmap);
        result.setTargetDensity(context.getResources().getDisplayMetrics());
        return result;
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality of 100 has no effect. Any
     * exception during encoding is printed and the method returns null.
     */
    public static byte[] toPngBytes(Bitmap image) {
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            result = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Maps a bitmap of the given size onto the box (l, t, r, b): translate to the box corner, then
     * scale each axis to the box size times 1.01, so the image spans slightly past the box. For
     * example, a 50 px wide bitmap in a 100 px wide box gets an x scale of 2.02.
     */
    public static void setFitMatrix(Matrix matrix, int bitmapWidth, int bitmapHeight, int l, int t, int r, int b) {
        matrix.setTranslate(l, t);
        matrix.preScale((float) ((r - l) * 1.01 / bitmapWidth), (float) ((b - t) * 1.01 / bitmapHeight));
    }

    /**
     * Scaled sizes are truncated to int; a 101 px side at scale 0.5 becomes 50 px.
     */
    public static Bitmap scaleBitmap(Bitmap source, float scale) {
        return resizeBitmap(source, (int) (source.getWidth() * scale), (int) (source.getHeight() * scale));
    }

    /**
     * Returns the same instance, not a copy, when the size already matches, so callers must not
     * treat the result as independent of the input. Returns null for a null input. It also returns
     * null when scaling fails, including out of memory or a non-positive size that
     * createScaledBitmap rejects.
     */
    public static Bitmap resizeBitmap(Bitmap original, int w, int h) {
        Bitmap result = null;
        if (original == null) {
            Log.i(TAG, TextDecoder.decode(""));
            return null;
        } else if (w == original.getWidth() && h == original.getHeight()) {
            return original;
        }
        try {
            result = Bitmap.createScaledBitmap(original, w, h, true);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, TextDecoder.decode(""));
        } catch (Exception e2) {
            Log.i(TAG, TextDecoder.decode(""));
        }
        return result;
    }

    /**
     * Like addCornerBadge, but the overlay is drawn at the top-left corner at its own intrinsic
     * size, with no inset. Any part past the base's size falls outside the bitmap and is lost.
     */
    public static Drawable overlayDrawable(Context context, Drawable source, Drawable overlay) {
        int h = source.getIntrinsicHeight();
        int w = source.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int badgeHeight = overlay.getIntrinsicHeight();
        int badgeWidth = overlay.getIntrinsicWidth();
        source.setBounds(0, 0, w, h);
        source.draw(canvas);
        overlay.setBounds(0, 0, badgeWidth, badgeHeight);
        overlay.draw(canvas);
        BitmapDrawable result = new BitmapDrawable(bitmap);
        result.setTargetDensity(context.getResources().getDisplayMetrics());
        return result;
    }

    /**
     * Fits the bitmap inside the box keeping its aspect ratio and centers it; a bitmap that
     * already fits is centered at its natural size and is never enlarged.
     */
    public static void drawBitmapCenterInside(Canvas canvas, Bitmap bitmap, int x, int y, int x2, int y2, Paint paint) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int boxWidth = x2 - x;
        int boxHeight = y2 - y;
        canvas.save();
        if (bitmapWidth > boxWidth || bitmapHeight > boxHeight) {
            // Comparing the cross products boxWidth*bitmapHeight and boxHeight*bitmapWidth
            // compares the aspect ratios without division; the side that limits the fit sets the
            // factor. For example, a 400x100 bitmap in a 200x100 box gives 20000 against 40000, so
            // the else branch scales by 200/400 = 0.5 to 200x50 and offsets y by 25.
            if ((boxWidth * bitmapHeight) > (boxHeight * bitmapWidth)) {
                float factor = ((float) boxHeight) / ((float) bitmapHeight);
                int sizeX = (int) (((float) bitmapWidth) * factor);
                canvas.translate(x + ((boxWidth - sizeX) / 2), y + ((boxHeight - ((int) (((float) bitmapHeight) * factor))) / 2));
                canvas.scale(factor, factor);
            } else {
                float factor = ((float) boxWidth) / ((float) bitmapWidth);
                canvas.translate(x + ((boxWidth - ((int) (((float) bitmapWidth) * factor))) / 2), y + ((boxHeight - ((int) (((float) bitmapHeight) * factor))) / 2));
                canvas.scale(factor, factor);
            }
        } else {
            canvas.translate(x + ((boxWidth - bitmapWidth) / 2), y + ((boxHeight - bitmapHeight) / 2));
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
    }

    /**
     * Scales the bitmap to cover the whole box, keeping its aspect ratio, and centers it; the clip
     * hides what overhangs. For example, a 200x100 bitmap in a 100x100 box takes the first branch
     * with factor 1, so the image is shifted 50 px left and 50 px is cut on each side. A null
     * bitmap draws nothing.
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap, int x, int y, int x2, int y2, Paint paint) {
        if (bitmap == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int boxWidth = x2 - x;
        int boxHeight = y2 - y;
        canvas.save();
        canvas.clipRect(x, y, x2, y2);
        if ((boxWidth * bitmapHeight) < (boxHeight * bitmapWidth)) {
            float factor = ((float) boxHeight) / ((float) bitmapHeight);
            int sizeX = (int) (((float) bitmapWidth) * factor);
            canvas.translate(x + ((boxWidth - sizeX) / 2), y + ((boxHeight - ((int) (((float) bitmapHeight) * factor))) / 2));
            canvas.scale(factor, factor);
        } else {
            float factor = ((float) boxWidth) / ((float) bitmapWidth);
            canvas.translate(x + ((boxWidth - ((int) (((float) bitmapWidth) * factor))) / 2), y + ((boxHeight - ((int) (((float) bitmapHeight) * factor))) / 2));
            canvas.scale(factor, factor);
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
    }

    /**
     * Only BitmapDrawable and NinePatchDrawable are drawn; any other drawable type is silently
     * ignored. Null or recycled bitmaps are skipped because drawing a recycled bitmap throws.
     */
    public static void drawDrawable(Canvas canvas, Drawable bg, int mode, int x, int y, int x2, int y2, Paint paint) {
        if (bg instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) bg).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                switch (mode) {
                    case 0:
                        drawBitmapTiled(canvas, bitmap, x, y, x2, y2, paint);
                        break;
                    case 1:
                        drawBitmapStretched(canvas, bitmap, x, y, x2, y2, paint);
                        break;
                    case 2:
                        drawBitmapCenterInside(canvas, bitmap, x, y, x2, y2, paint);
                        break;
                }
            }
        } else if (bg instanceof NinePatchDrawable) {
            // A nine-patch is stretched to the box through its bounds, whatever the mode.
            bg.setBounds(x, y, x2, y2);
            bg.draw(canvas);
        }
    }

    /**
     * Scales x and y independently, so the aspect ratio is not kept.
     */
    public static void drawBitmapStretched(Canvas canvas, Bitmap bitmap, int x, int y, int x2, int y2, Paint paint) {
        float factorX = ((float) (x2 - x)) / ((float) bitmap.getWidth());
        float factorY = ((float) (y2 - y)) / ((float) bitmap.getHeight());
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(factorX, factorY);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.restore();
    }

    public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int x, int y, int x2, int y2, Paint paint) {
        // Bitmaps larger than the box cannot be tiled and are stretched instead
        if (bitmap.getWidth() > x2 - x || bitmap.getHeight() > y2 - y) {
            drawBitmapStretched(canvas, bitmap, x, y, x2, y2, paint);
            return;
        }
        // The rect is placed at the origin after the translate so the shader's repeat grid starts
        // at the box's top-left corner rather than at the canvas origin.
        Rect source = new Rect(0, 0, x2 - x, y2 - y);
        Shader lastShader = paint.getShader();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.save();
        canvas.translate(x, y);
        canvas.drawRect(source, paint);
        // Puts back the caller's shader so the shared Paint is unchanged after the call.
        paint.setShader(lastShader);
        canvas.restore();
    }

    /**
     * Queries the URI for a single column and returns its value from the first row. It returns
     * null when the query returns no cursor or no rows. getColumnIndexOrThrow throws if the column
     * is absent. The finally block closes the cursor on every path, including the early return and
     * exceptions.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        TextDecoder.decode("");
        String[] projection = new String[]{TextDecoder.decode("")};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(TextDecoder.decode("")));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @TargetApi(19)
    public static String getFilePathFromUri(Context context, Uri uri) {
        boolean isKitKat = true;
        if (Build.VERSION.SDK_INT < 19) {
            isKitKat = false;
        }
        // Document URIs are only recognised on API 19 and above; on older versions every URI goes
        // to the scheme checks below.
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The document id is split on a separator; the first part is matched
                // case-insensitively, and the second part is appended to the external storage
                // directory. When the first part does not match, control falls through to the
                // final return null.
                String[] split = DocumentsContract.getDocumentId(uri).split(TextDecoder.decode(""));
                if (TextDecoder.decode("").equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + TextDecoder.decode("") + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // recent platforms also give ids that are no row number (such as raw paths)
                if (!TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                // A numeric download id is appended as a row id to a parsed base URI, and that
                // row's data column is read.
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse(TextDecoder.decode("")), Long.valueOf(id)), null, null);
            } else if (isMediaDocument(uri)) {
                Uri contentUri;
                // The first part of the id selects the images, video or audio table, and the
                // second part is passed as the selection argument. An unrecognised type leaves
                // contentUri null.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(TextDecoder.decode(""));
                String type = split2[0];
                if (TextDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (TextDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = TextDecoder.decode("").equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                }
                TextDecoder.decode("");
                return getDataColumn(context, contentUri, TextDecoder.decode(""), new String[]{split2[1]});
            }
        } else if (TextDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        } else if (TextDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * On API 19 and above this only delegates to getFilePathFromUri. Below that it queries the URI
     * directly.
     */
    public static String getFilePathLegacy(Context context, Uri uri) {
        boolean isKitKat = true;
        if (Build.VERSION.SDK_INT < 19) {
            isKitKat = false;
        }
        if (isKitKat) {
            return getFilePathFromUri(context, uri);
        }
        // The prefix test skips the first ten characters of the URI string, and a match returns
        // null without querying.
        if (uri != null && uri.toString().substring(10, uri.toString().length()).startsWith(TextDecoder.decode(""))) {
            return null;
        }
        String[] projection = {TextDecoder.decode("")};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String filePath = null;
        if (cursor != null) {
            // getColumnIndex returns -1 rather than throwing for a missing column, so both the row
            // and the column are checked before reading.
            int column = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && column >= 0) {
                filePath = cursor.getString(column);
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * Draws a rounded rectangle as a mask, then draws the bitmap with SRC_IN so its pixels are
     * kept only where the mask was drawn, leaving the corners transparent. The radius is passed to
     * drawRoundRect as given, in pixels of the bitmap.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float cornerDip) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, cornerDip, cornerDip, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Center-crops origin to the aspect ratio of newWidth x newHeight and draws it into a new
     * bitmap of that size with rounded corners, using the same mask technique as toRoundedCorners.
     * The scale starts from the height ratio and switches to the width ratio if the height ratio
     * would leave the width short, so the source always covers the target.
     */
    public static Bitmap centerCropRounded(Bitmap origin, float cornerDip, int newWidth, int newHeight) {
        if (origin == null) {
            return origin;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Rect rect = new Rect(0, 0, width, height);
        if (!(width == newWidth && height == newHeight)) {
            float scaleFactor = ((float) newHeight) / ((float) height);
            if (((float) width) * scaleFactor < ((float) newWidth)) {
                scaleFactor = ((float) newWidth) / ((float) width);
            }
            if ((((float) width) * scaleFactor) - ((float) newWidth) > 0.0f || (((float) height) * scaleFactor) - ((float) newHeight) > 0.0f) {
                // The source rect is trimmed evenly on the overhanging side, in source pixels. For
                // example, 400x200 to 100x100 gives a scale of 0.5, hDif = 400 - 200 = 200 and
                // wDif = 100, so the rect becomes (100, 0, 300, 200).
                float hDif = ((float) width) - (((float) newWidth) / scaleFactor);
                int wDif = 0;
                if (hDif > 0.0f) {
                    wDif = ((int) hDif) / 2;
                }
                float vDif = ((float) height) - (((float) newHeight) / scaleFactor);
                int hDif2 = 0;
                if (vDif > 0.0f) {
                    hDif2 = ((int) vDif) / 2;
                }
                rect.set(wDif, hDif2, width - wDif, height - hDif2);
            }
        }
        Paint paint = new Paint();
        Bitmap output2 = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output2);
        Rect rect2 = new Rect(0, 0, output2.getWidth(), output2.getHeight());
        RectF rectF = new RectF(rect2);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, cornerDip, cornerDip, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(origin, rect, rect2, paint);
        return output2;
    }

    /**
     * The authority checks used by getFilePathFromUri each compare the URI's authority with one
     * decoded constant.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return TextDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return TextDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return TextDecoder.decode("").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return TextDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * Rotates about the origin with filtering, and createBitmap shifts the result to positive
     * coordinates, so 90 and 270 swap width and height. The source bitmap is left as it is.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads an integer attribute with a default of 1 and maps the values 3, 6 and 8 to 180, 90 and
     * 270 degrees. Any other value, or an IOException while reading the file, gives 0.
     */
    public static int getExifRotation(String path) {
        int angle = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(TextDecoder.decode(""), 1)) {
                case 3:
                    angle = 180;
                    break;
                case 6:
                    angle = 90;
                    break;
                case 8:
                    angle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(TextDecoder.decode(""), TextDecoder.decode("") + angle);
        return angle;
    }

    /**
     * The sample size is computed on the stored, unrotated dimensions, so for a 90 or 270 rotation
     * the width and height bounds apply to the swapped sides. If decoding yields null and a
     * rotation is needed, rotateBitmap throws; that exception is caught here, and the method
     * returns null.
     */
    public static Bitmap decodeRotatedBitmap(String path, int width, int height) {
        try {
            int rotate = getExifRotation(path);
            Bitmap bitmap = decodeSampledBitmap(path, width, height);
            if (rotate == 0) {
                return bitmap;
            }
            return rotateBitmap(rotate, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses two passes: a bounds-only decode reads the image size without allocating pixels, and
     * then a full decode uses a power-of-two inSampleSize. Each pass opens its own stream because
     * the first pass consumes it.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        try {
            File inFile = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inSampleSize = 1;
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(inFile)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Double the sample size while the halved image still covers the requested size
            while ((options.outWidth / inSampleSize) / 2 >= reqWidth && (options.outHeight / inSampleSize) / 2 >= reqHeight) {
                inSampleSize *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSampleSize;
            try (FileInputStream in = new FileInputStream(inFile)) {
                return BitmapFactory.decodeStream(in, null, options2);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales uniformly so the bitmap covers width x height, then crops the centered overflow. A
     * bitmap that is null or already the exact size is returned as the same instance. For example,
     * 400x200 to 100x100 scales by 0.5 to 200x100, so hDif = 100 and the crop starts at (50, 0).
     */
    public static Bitmap scaleAndCrop(Bitmap bitmap, int width, int height) {
        Bitmap output;
        if (bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == width && h == height) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        float scaleFactor = ((float) height) / ((float) h);
        if (((float) w) * scaleFactor < ((float) width)) {
            scaleFactor = ((float) width) / ((float) w);
        }
        matrix.postScale(scaleFactor, scaleFactor);
        float hDif = (((float) w) * scaleFactor) - ((float) width);
        if (hDif > 0.0f || (((float) h) * scaleFactor) - ((float) height) > 0.0f) {
            output = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            int wDif = 0;
            if (hDif > 0.0f) {
                wDif = ((int) hDif) / 2;
            }
            float vDif = (((float) h) * scaleFactor) - ((float) height);
            int hDif2 = 0;
            if (vDif > 0.0f) {
                hDif2 = ((int) vDif) / 2;
            }
            output = Bitmap.createBitmap(output, wDif, hDif2, width, height);
        } else {
            // When neither side overhangs, the scaled bitmap already matches the target and no
            // crop is needed.
            output = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return output;
    }
}
