/*
 * Passes a byte count to FileSizeFormatter.format and returns its pair of strings unchanged.
 */
package unnamed;

import kotlin.Pair;

public class MemoryFormatter {

    public static Pair<String, String> toSizePair(long bytes) {
        return FileSizeFormatter.format(bytes);
    }
}
