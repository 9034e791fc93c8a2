/*
 * Turns an installed app's icon into PNG bytes by drawing its Drawable onto a new ARGB bitmap.
 * Returns an empty array when the package is not found.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class ImageCodec {
    public static byte[] loadBytes(Activity activity, String packageName) {
        try {
            Drawable icon = activity.getPackageManager().getApplicationIcon(packageName);
            // Width and height are clamped to at least 1, because drawables such as color
            // drawables report -1 for their intrinsic size, and createBitmap rejects sizes below
            // 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1), Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            return new byte[0];
        }
    }
}
