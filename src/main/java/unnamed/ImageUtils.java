/*
 * Draws bitmaps and drawables into a target rectangle on a Canvas under several fitting rules. It
 * also builds new bitmaps by scaling, cropping, rounding corners, layering or rotating, and
 * resolves content Uris to file paths. The drawing helpers share one pattern: save the canvas,
 * translate and scale so the bitmap's 0,0 origin lands in place, draw, then restore, which leaves
 * the caller's canvas state as it was. drawDrawableByMode dispatches to the center-inside, stretch
 * and tile helpers by the MODE_ constants, and tile falls back to stretch. Image loading chains an
 * EXIF rotation lookup, sampled decoding and rotation, while path lookup branches on Android
 * version, document authority and scheme and ends in content resolver queries through
 * queryColumnValue.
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
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片处理相关的一些工具类
 * */
public class ImageUtils {
    /**
     * 根据 TileMode, 把图片画在画布上
     * */
    public static void drawDrawableByMode(Canvas canvas, Drawable drawable, int mode,
                                          int l, int t, int r, int b, Paint paint) {
        // Only a BitmapDrawable yields a bitmap for the mode helpers; a NinePatchDrawable is drawn
        // by itself, and any other drawable type draws nothing.
        boolean isNinePath;
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            isNinePath = false;
        } else if (drawable instanceof NinePatchDrawable) {
            bitmap = null;
            isNinePath = true;
        } else {
            bitmap = null;
            isNinePath = false;
        }

        // A null or recycled bitmap skips drawing, and a mode value other than the three MODE_
        // constants also draws nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            switch (mode) {
                case MODE_INSIDE:
                    drawBitmapInside(canvas, bitmap, l, t, r, b, paint);
                    break;
                case MODE_STRETCH:
                    drawBitmapStretch(canvas, bitmap, l, t, r, b, paint);
                    break;
                case MODE_TILE:
                    drawBitmapTile(canvas, bitmap, l, t, r, b, paint);
                    break;
            }
        } else if (isNinePath) {
            // Nine-patch drawables ignore the mode and are stretched to the bounds by their own
            // patch rules.
            drawable.setBounds(l, t, r, b);
            drawable.draw(canvas);
        }
    }

    /**
     * Mode values accepted by drawDrawableByMode; they are plain ints and are not range-checked.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_INSIDE = 2;

    /**
     * 根据 ScaleType.CENTER_CROP 模式, 把图片画在画布上
     * */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap bitmap,
                                            int l, int t, int r, int b, Paint paint) {
        // A null bitmap draws nothing; the clip set after save limits the overflowing, scaled
        // bitmap to the target rectangle until restore.
        if (bitmap == null) return;

        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        int width = r - l;
        int height = b - t;

        float scale;

        canvas.save();
        canvas.clipRect(l, t, r, b);
        // Cross-multiplying compares aspect ratios without division and is true when the target is
        // relatively narrower than the bitmap, so the height decides the scale and the overflow is
        // sideways. Example: a 200x100 bitmap into a 100x100 area gives 10000 < 20000 and scale 1,
        // and translating by l - 50 centers the middle 100 columns.
        if (width * bitHeight < height * bitWidth) {
            scale = (float) height / (float) bitHeight;
            canvas.translate(l + (width - (int) (bitWidth * scale)) / 2,
                    t + (height - (int) (bitHeight * scale)) / 2);
            canvas.scale((float) height / (float) bitHeight, (float) height / (float) bitHeight);
        } else {
            // Otherwise the width decides the scale, and any overflow is vertical and centered the
            // same way.
            scale = (float) width / (float) bitWidth;
            canvas.translate(l + (width - (int) (bitWidth * scale)) / 2,
                    t + (height - (int) (bitHeight * scale)) / 2);
            canvas.scale((float) width / (float) bitWidth, (float) width / (float) bitWidth);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * 裁剪并缩放图片以适应目标尺寸
     *
     * @param bitmap 原始 Bitmap
     * @param targetWidth  目标宽度
     * @param targetHeight 目标高度
     * @return 裁剪并缩放后的新 Bitmap
     */
    public static Bitmap scaleAndCropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        // A null bitmap returns null.
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 如果宽高已经匹配
        if (width == targetWidth && height == targetHeight) {
            // The same instance is returned, not a copy, when the sizes already match.
            return bitmap;
        }

        // 缩放比例 (保证完全覆盖目标尺寸)
        Matrix matrix = new Matrix();
        // Starts from the scale that fits the height and switches to the width scale if the width
        // would fall short, so both scaled sides reach at least the target. Example: 100x200 to
        // 100x100 first gives 0.5, the width becomes 50 < 100, so the scale becomes 1 and 100 rows
        // overflow.
        float scale = (float) targetHeight / height;
        if (width * scale < targetWidth) {
            scale = (float) targetWidth / width;
        }
        matrix.postScale(scale, scale);

        // One side matches the target up to float rounding, so normally only the other side has a
        // positive overflow.
        float overWidth = width * scale - targetWidth;
        float overHeight = height * scale - targetHeight;

        // 没有多余部分时直接返回缩放后的图片
        if (!(overWidth > 0) && !(overHeight > 0)) {
            // Reached when neither side overflows, meaning the scaled size already equals the
            // target, so no crop is needed.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        // 缩放图片
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // 裁剪多余部分
        int xOffset = overWidth > 0 ? (int) overWidth / 2 : 0;
        // The cast binds before the division, so an overflow of 5.8 becomes 5 and then 2; half of
        // the overflow is trimmed from each side.
        int yOffset = overHeight > 0 ? (int) overHeight / 2 : 0;

        // Example: a 200x100 bitmap to 100x100 keeps scale 1 with overWidth 100, so xOffset is 50
        // and columns 50 to 149 are kept.
        return Bitmap.createBitmap(scaledBitmap, xOffset, yOffset, targetWidth, targetHeight);
    }
    // 根据URI和查询条件获取对应列的结果
    public static String queryColumnValue(Context context, Uri uri, String selection, String[] selectionArgs) {

        // The projection holds just one decoded column name, and its value is read from the first
        // row only.
        Cursor cursor = null;
        final String column = TextDecoder.decode("");
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection,
                    selectionArgs, null);
            // A null cursor or an empty result falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent;
                // the exception propagates after the finally block closes the cursor.
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            // The cursor is closed on every exit, including the early return and exceptions.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 裁剪图片
     * top, left, right, bottom 是待裁剪的区域范围
     * */
    public static void fitMatrix(Matrix matrix, int w, int h,
                                 int top, int left, int right, int bottom) {

        // Each scale factor is the region size divided by the image size, enlarged by 1%. Example:
        // w 100 and a region 200 wide give sx = 200 * 1.01 / 100 = 2.02.
        int ww = right - top;
        int hh = bottom - left;
        // setTranslate replaces any prior contents of the matrix, and preScale applies before the
        // translation, so image points are scaled first and then shifted by (top, left).
        matrix.setTranslate(top, left);
        matrix.preScale((float) (ww * 1.01 / w), (float) (hh * 1.01 / h));
    }

    /**
     * 根据 ScaleType.CENTER_INSIDE 模式, 把图片画在画布上
     * */
    public static void drawBitmapInside(Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
        // The bitmap must be non-null; no clip is needed here because the drawn bitmap never
        // exceeds the area.
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        int width = r - l;
        int height = b - t;

        float scale;

        canvas.save();
        // A bitmap that already fits in both dimensions is centered at its natural size and is
        // never scaled up.
        if (bitWidth <= width && bitHeight <= height) {
            canvas.translate(l + (width - bitWidth) / 2,
                    t + (height - bitHeight) / 2);
        } else if (width * bitHeight > height * bitWidth) {
            // The area is relatively wider than the bitmap, so the height decides the scale and
            // the leftover width is split evenly on both sides.
            scale = (float) height / (float) bitHeight;
            canvas.translate(l + (width - (int) (bitWidth * scale)) / 2,
                    t + (height - (int) (bitHeight * scale)) / 2);
            canvas.scale((float) height / (float) bitHeight, (float) height / (float) bitHeight);
        } else {
            // Example: 400x200 into 100x100 has 100*200 = 20000, which is not more than 100*400 =
            // 40000, so this branch fits the width at 0.25, giving 100x50 drawn at t + 25.
            scale = (float) width / (float) bitWidth;
            canvas.translate(l + (width - (int) (bitWidth * scale)) / 2,
                    t + (height - (int) (bitHeight * scale)) / 2);
            canvas.scale((float) width / (float) bitWidth, (float) width / (float) bitWidth);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * 拉伸图片填满区域, 把图片画在画布上
     * */
    public static void drawBitmapStretch(Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
        // The bitmap must be non-null; the aspect ratio is not kept.
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        int width = r - l;
        int height = b - t;

        // Independent x and y factors make the bitmap fill the area exactly. Example: 50x20 into
        // 100x100 gives factors of 2.0 and 5.0.
        float scaleWidth = (float) width / bitWidth;
        float scaleHeight = (float) height / bitHeight;

        canvas.save();
        // Translating before scaling keeps l and t in unscaled canvas units while the bitmap is
        // drawn at its own origin.
        canvas.translate(l, t);
        canvas.scale(scaleWidth, scaleHeight);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }


    /**
     * 平铺图片, 把图片画在画布上; 图片大于区域时改为拉伸
     * */
    public static void drawBitmapTile(Canvas canvas, Bitmap bitmap, int l, int t, int r, int b, Paint paint) {
        // Tiling uses a repeating shader on the caller's paint rather than drawing the bitmap once
        // per tile.
        int bitWidth = bitmap.getWidth();
        int width = r - l;
        int bitHeight = bitmap.getHeight();
        int height = b - t;

        // Tiling happens only when the bitmap fits in both directions; a bitmap larger in either
        // direction is stretched instead.
        if (bitWidth <= width && bitHeight <= height) {
            // The rect starts at 0,0 because the canvas is translated to l,t, which also anchors
            // the repeating tiles at the area's top-left corner rather than at the canvas origin.
            Rect rect = new Rect(0, 0, width, height);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
            // The paint belongs to the caller, so its previous shader is saved and restored after
            // drawing.
            Shader old = paint.getShader();
            paint.setShader(shader);
            canvas.save();
            canvas.translate(l, t);
            canvas.drawRect(rect, paint);
            paint.setShader(old);
            canvas.restore();
        } else {
            drawBitmapStretch(canvas, bitmap, l, t, r, b, paint);
        }
    }

    /**
     * 把两个图片合并为一个
     * */
    public static Drawable combineDrawables(Context context, Drawable bottomD, Drawable topD) {
        // The result takes the bottom drawable's intrinsic size; createBitmap rejects a width or
        // height of zero or less, so a base drawable without an intrinsic size cannot be used.
        int cHeight = bottomD.getIntrinsicHeight();
        int cWidth = bottomD.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int innerHeight = topD.getIntrinsicHeight();
        int innerWidth = topD.getIntrinsicWidth();
        bottomD.setBounds(0, 0, cWidth, cHeight);
        bottomD.draw(canvas);
        // The top drawable is drawn at its own intrinsic size from the top-left corner, and any
        // part beyond the base size is cut off at the bitmap edges.
        topD.setBounds(0, 0, innerWidth, innerHeight);
        topD.draw(canvas);
        // This constructor takes no Resources, so setTargetDensity supplies the density from the
        // context's display metrics.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }

    // 重叠两个图像
    public static Drawable overlayDrawables(Context context, Drawable topD, Drawable bottomD) {
        // The first argument sets the canvas size and is drawn as the base; the second is drawn
        // over it at its own intrinsic size.
        int cHeight = topD.getIntrinsicHeight();
        int cWidth = topD.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(cWidth, cHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int innerHeight = bottomD.getIntrinsicHeight();
        int innerWidth = bottomD.getIntrinsicWidth();
        topD.setBounds(0, 0, cWidth, cHeight);
        topD.draw(canvas);

        // save and restore confine the translate to this one overlay draw.
        canvas.save();
        // Places the second drawable in the top-right corner, inset by dp2px(5.0f) from the right
        // and top edges. Example: with a 100 px base, a 20 px wide overlay and an inset of 10 px,
        // it is drawn at x 70, y 10.
        canvas.translate(cWidth - innerWidth - DisplayUtils.dp2px(5.0f), DisplayUtils.dp2px(5.0f));
        bottomD.setBounds(0, 0, innerWidth, innerHeight);
        bottomD.draw(canvas);
        canvas.restore();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return bitmapDrawable;
    }

    /**
     * 获取圆角位图的方法
     * @param bitmap 需要转化成圆角的位图
     * @param pixels 圆角的度数，数值越大，圆角越大
     * @return 处理后的圆角位图
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float pixels) {
        // A null bitmap returns null.
        if (bitmap == null) {
            return null;
        }

        // A new ARGB_8888 bitmap of the same size receives the result; the input bitmap is only
        // read.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the alpha of this color matters for the mask; being opaque, it lets the rounded
        // rectangle fully cover its area.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);


        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent, so pixels outside the rounded corners stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // pixels is used as both the x and the y corner radius.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // SRC_IN keeps the source bitmap only where the rounded rectangle already has alpha, which
        // cuts off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


    /**
     * 裁剪并带圆角,需将目标bitmap占满屏幕填充
     */
    public static Bitmap cropRoundedCornerBitmap(Bitmap bitmap, float pixels,int dW,int dH) {
        // A null bitmap is returned as is.
        if (bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();  //原图的宽度
        int h = bitmap.getHeight(); //原图的高度
        Rect rect = new Rect(0, 0, w, h);      //原图的矩形区域

        int bitWidth = w;      //bitmap图片的实际宽度
        int bitHeight = h;    //bitmap图片实现高度
        // Matching sizes skip cropping and leave rect as the whole source.
        if (bitWidth != dW || bitHeight != dH){
            // Uses the same cover scale as scaleAndCropBitmap: fit the height, then switch to the
            // width if the width would fall short.
            float scale = (float)dH/bitHeight;
            if ((bitWidth * scale) < dW) {
                scale= (float)dW/bitWidth;
            }
            //如果按照最低要求缩放，大于设备长宽，需要裁剪
            if ((bitWidth * scale - dW) > 0 || (bitHeight * scale - dH) > 0) {
                // offsetW and offsetH are the overflow measured in source pixels, found by
                // dividing the target by the scale. Example: 200x100 into 100x100 gives scale 1,
                // offsetW 100, wDiff 50 and offsetH 0, so rect becomes 50,0,150,100.
                float offsetW = bitWidth - dW/scale ;//bitmap裁剪的宽度
                int wDiff = 0;  //需要裁剪的按原图缩放的宽度
                if (offsetW > 0) {
                    wDiff = (int)offsetW/2;
                }
                float offsetH = bitHeight - dH/scale;  //bitmap裁剪的高度
                int hDiff = 0;  //需要裁剪的按原图缩放的高度
                if (offsetH > 0) {
                    hDiff = (int)offsetH/2;
                }

                rect.set(wDiff,hDiff,w-wDiff,h-hDiff);
            }
        }

        // The output always has the target size dW by dH, which createBitmap requires to be
        // positive.
        Bitmap output = Bitmap.createBitmap(dW, dH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);//画布对象

        int color = 0xff424242;
        final Paint paint = new Paint();        //整个空间的画笔
        final Rect rectSet = new Rect(0, 0, output.getWidth(), output.getHeight()); //整个画布区域
        final RectF rectF = new RectF(rectSet);   //画布对应的矩形

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);            //画布背景设置为透明色
        paint.setColor(color);                  //画笔的颜色

        //绘制匹配原图切割后的edge-rect区域下的圆角矩形
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置paint的滤镜

        //绘制最终的画布
        canvas.drawBitmap(bitmap, rect, rectSet, paint);
        // drawBitmap maps the cropped source rect onto the whole output, scaling it by the cover
        // factor, and the SRC_IN mask rounds its corners.
        return output;
    }


    public static Bitmap loadRotatedBitmap(final String filePath, int w, int h) {
        try {
            // Rotation is read from EXIF before decoding and applied to the sampled bitmap
            // afterwards, because BitmapFactory returns pixels in stored order.
            final int degree = getExifRotation(filePath);
            Bitmap bitmap = decodeSampledBitmap(filePath, w, h);
            // A zero angle returns the decoded bitmap as is, without a rotated copy.
            return degree == 0 ? bitmap : rotateBitmap(degree, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getExifRotation(String path) {
        // Defaults to 0, which also covers flipped and transposed orientations and unreadable
        // files.
        int rotationInDegree = 0;
        try {
            // An IOException while reading the file is printed and leaves the result at 0.
            ExifInterface exif = new ExifInterface(path);
            // The attribute name is a decoded constant, and ORIENTATION_NORMAL is the fallback
            // when the attribute is missing.
            int rotation = exif.getAttributeInt(TextDecoder.decode(""), ExifInterface.ORIENTATION_NORMAL);
            if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationInDegree = 90;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationInDegree = 180;
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationInDegree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logs the result at error level on every call, using a decoded tag and message prefix.
        Log.e(TextDecoder.decode(""), TextDecoder.decode("") + rotationInDegree);

        return rotationInDegree;
    }

    public static Bitmap rotateBitmap(int rotationInDegrees, Bitmap currentBitmap) {
        // postRotate on an empty matrix rotates about the origin; createBitmap with this matrix
        // and filtering returns a new bitmap sized to the rotated bounds, so 90 and 270 swap width
        // and height.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationInDegrees);
        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
                currentBitmap.getHeight(), matrix, true);
        return currentBitmap;
    }

    public static Bitmap decodeSampledBitmap(String bitmapPath, int w, int h) {
        try {
            File file = new File(bitmapPath);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            // inSampleSize doubles while one more halving still leaves both sides at or above w
            // and h. Example: 4000x3000 with w = h = 1000 reaches 2 (2000x1500) and stops because
            // 750 < 1000. The loop ends only when a halved side falls below its bound, so it
            // relies on w or h being positive.
            int scale = 1;
            while (options.outWidth / scale / 2 >= w && options.outHeight / scale / 2 >= h) {
                scale *= 2;
            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            // The file is reopened because the bounds pass consumed the first stream;
            // try-with-resources closes each stream.
            try (FileInputStream in = new FileInputStream(file)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options2);
                return bitmap;
            }
        } catch (IOException e) {
            // IO failures, including a missing file, are printed and return null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据相册里的相片的uri  获取到本地对应的文件路径
     * 适配4.4 以及4.4以上的不同系统上的不同机型
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Android 4.4 and later always take the document-aware path, so the code below runs only
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathFromKitKatUri(context, uri);
        }
        String path = null;

        if(uri!=null){
            String stringUri = uri.toString();
            // Before querying, a Uri whose text after its first 10 characters starts with a
            // decoded prefix is rejected with null.
            if (stringUri.substring(10, stringUri.length()).startsWith(TextDecoder.decode(""))) {
                return null;
            }
        }

        // Queries a single decoded column and reads it from the first row; a null cursor leaves
        // path null.
        String[] proj = {TextDecoder.decode("")};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            path = cursor.getString(column_index);
            cursor.close();
        }

        return path;
    }


    @TargetApi(19)
    public static String getPathFromKitKatUri(Context context, Uri uri) {
        String filePath = null;
        // Document Uris are matched by authority in three branches, and other Uris fall through to
        // the scheme checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a decoded separator: split[0] selects the storage or
                // media type, and split[1] supplies the rest.
                String[] split = docId.split(TextDecoder.decode(""));
                String type = split[0];
                // Only the matching storage type yields a path, built from the external storage
                // directory, a decoded separator and split[1]; other types leave filePath null.
                if (TextDecoder.decode("").equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + TextDecoder.decode("") + split[1];
                }
            } else if (isNumericIdDocument(uri)) {
                // The whole document id is parsed as a long and appended to a decoded base Uri,
                // and the single column is read from that row; a non-numeric id throws
                // NumberFormatException.
                String id = DocumentsContract.getDocumentId(uri);
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(TextDecoder.decode("")), Long.valueOf(id));

                filePath = queryColumnValue(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(TextDecoder.decode(""));
                String type = split[0];
                Uri contentUri = null;
                // The type picks the images, video or audio external content Uri, and an unmatched
                // type leaves contentUri null.
                if (TextDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (TextDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (TextDecoder.decode("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The decoded selection takes split[1] as its only argument to find the matching
                // row.
                final String selection = TextDecoder.decode("");
                String[] selectionArgs = new String[]{split[1]};

                filePath = queryColumnValue(context, contentUri, selection, selectionArgs);
            }
        }
        else if (TextDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            // For the authority accepted by isLastSegmentPathUri, the last path segment is
            // returned directly instead of querying.
            if (isLastSegmentPathUri(uri))
                return uri.getLastPathSegment();

            return queryColumnValue(context, uri, null, null);
        }
        else if (TextDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
            // For the second decoded scheme, the Uri's own path is returned.
            return uri.getPath();
        }
        // Null when no branch matched or when a matched branch found nothing.
        return filePath;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is a document on external storage.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // Each of the four predicates compares the authority with a decoded constant, and a null
        // authority yields false.
        return TextDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is a document whose id is a numeric content id.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        return TextDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri is a media document.
     */
    public static boolean isMediaDocument(Uri uri) {
        return TextDecoder.decode("").equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri carries the path as its last segment.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
        return TextDecoder.decode("").equals(uri.getAuthority());
    }
}
