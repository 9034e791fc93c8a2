/*
 * Chooses how many connections a download uses from its total size alone, ignoring the suggested
 * count, phone type and network type.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

public class DefaultConnectionCountAdapter implements FileDownloadHelper.ConnectionCountAdapter {

    private static final long ONE_MB = 1024 * 1024;
    private static final long FIVE_MB = 5 * ONE_MB;
    private static final long FIFTY_MB = 50 * ONE_MB;
    private static final long HUNDRED_MB = 100 * ONE_MB;

    @Override
    public int determineConnectionCount(int count, String phoneType, String netType, long totalBytes) {
        if (totalBytes < ONE_MB) { // Dưới 1MB
            return 1;
        } else if (totalBytes < FIVE_MB) { // 1–5MB
            return 2;
        } else if (totalBytes < FIFTY_MB) { // 5–50MB
            return 3;
        } else if (totalBytes < HUNDRED_MB) { // 50–100MB
            return 4;
        } else { // Từ 100MB trở lên
            return 5;
        }
    }
}
