package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

// One photo of the duplicate-photo scan: its path, size and EXIF time (0 when the photo has none that parses).
public class ImageFileEntry {
    public Long time = 0L;
    private final String path;
    private final long size;
    private final String signature;

    public ImageFileEntry(String path, String dateTime, long size, String signature) {
        this.path = path;
        this.size = size;
        this.signature = signature;
        try {
            this.time = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
