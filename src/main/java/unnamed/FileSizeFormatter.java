/*
 * Formats byte counts into a number and a unit. Also reads an asset as UTF-8 text, saves a bitmap
 * to a path, and optionally asks the media scanner to index the saved file. Failures in the I/O
 * helpers give an empty string or false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import kotlin.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String[] formatSize(long size, int scale) {
        // Negative sizes clamp to 0. Each step divides by 1024 until the value is below 1024 or
        // the unit reaches TB. For example, 1536 at scale 1 gives {"1.5", "KB"}, and 1048576 gives
        // {"1", "MB"} once trailing zeros are stripped.
        double value = Math.max(size, 0);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(), UNITS[unit]};
    }

    public static String[] splitFileSize(long size, int scale) {
        return formatSize(size, scale);
    }

    /**
     * One decimal place with no space between number and unit, e.g. 1536 gives "1.5KB".
     */
    public static String formatSize(long size) {
        String[] parts = formatSize(size, 1);
        return parts[0] + parts[1];
    }

    public static Pair<String, String> format(long size) {
        String[] parts = formatSize(size, 1);
        return new Pair<>(parts[0], parts[1]);
    }

    public static String bytesToString(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String readText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // Any failure, including a missing asset, gives an empty string.
            return bytesToString(in.readAllBytes());
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Parent directories are created first; the result of mkdirs is ignored, so a failed
            // create shows up as a failed stream open and a false return.
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for lossless PNG and means maximum quality for lossy formats.
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    public static void writeBitmapFile(Context context, Bitmap bitmap, boolean broadcastChange, String path, String fileName, Bitmap.CompressFormat format) {
        // The media scan broadcast is sent only after a successful save and only when
        // broadcastChange is set.
        if (saveBitmap(bitmap, path, format) && broadcastChange) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
