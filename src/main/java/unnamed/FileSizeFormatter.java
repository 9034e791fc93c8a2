package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String[] splitFileSize(long size, int decimals) {
        double value = Math.max(size, 0);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%." + decimals + "f", value), UNITS[unit]};
    }

    public static String[] formatSize(long size, int decimals) {
        return splitFileSize(size, decimals);
    }

    public static String formatSize(long size) {
        String[] parts = splitFileSize(size, 1);
        return parts[0] + parts[1];
    }

    public static Pair<String, String> format(long size) {
        String[] parts = splitFileSize(size, 1);
        return new Pair<>(parts[0], parts[1]);
    }

    public static String bytesToString(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String readText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            byte[] data = new byte[in.available()];
            in.read(data);
            return bytesToString(data);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeBitmapFile(Context context, Bitmap bitmap, boolean broadcastChange, String path, String name, Bitmap.CompressFormat format) {
        boolean saved = saveBitmap(bitmap, path, format);
        if (saved && broadcastChange) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
        return saved;
    }
}
