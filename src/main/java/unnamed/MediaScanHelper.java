/*
 * Deletes an image's MediaStore rows and broadcasts the file's URI. A null or empty path, or one
 * naming no existing file, returns false with no action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class MediaScanHelper {

    public static boolean deleteImageAndBroadcast(Context context, String filePath) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                return isSuccess;
            }
            Uri uri =  MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The path is concatenated straight into the selection between two decoded fragments,
            // with no selection arguments.
            context.getContentResolver().delete(uri, TextDecoder.decode("") + filePath + TextDecoder.decode(""), null);
            Intent intent = new Intent(TextDecoder.decode(""));
            Uri data = Uri.fromFile(file);
            intent.setData(data);
            context.sendBroadcast(intent);
            // Set whatever delete returned, even zero rows; the file on disk is not removed here.
            isSuccess = true;
        }
        return isSuccess;
    }
}
