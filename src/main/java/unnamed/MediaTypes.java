/*
 * Decides whether a file name is an image only by its lower-cased extension, so "PHOTO.JPG"
 * matches and file content is never inspected.
 */
package unnamed;

import java.util.Locale;

public class MediaTypes {

    public static boolean isImage(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".bmp") || name.endsWith(".webp");
    }
}
