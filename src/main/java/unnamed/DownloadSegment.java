/*
 * Holds one connection's byte range of a download: the task id, the connection index, and the
 * start, current and end offsets, where current marks how far that connection has written.
 * sumDownloaded adds up progress across segments. toContentValues maps the fields to columns named
 * by the public constants, and toString prints the half-open range.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import android.content.ContentValues;

import java.util.List;

public class DownloadSegment {

    public static final String ID = "id";
    public static final String CONNECTION_INDEX = "connectionIndex";
    public static final String START_OFFSET = "startOffset";
    public static final String CURRENT_OFFSET = "currentOffset";
    public static final String END_OFFSET = "endOffset";

    private int id;
    private int connectionIndex;
    /**
     * including
     */
    private long startOffset;
    private long currentOffset;

    /**
     * excluding
     */
    private long endOffset;

    /**
     * Adds current minus start for each segment. For example, [0,100) at 40 and [100,200) at 150
     * give 40 + 50 = 90 bytes. An empty list gives 0, and a null list throws.
     */
    public static long sumDownloaded(List<DownloadSegment> segments) {
        long count = 0;
        for (DownloadSegment segment : segments) {
            count += (segment.getCurrentOffset() - segment.getStartOffset());
        }

        return count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCurrentOffset() {
        return this.currentOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public int getId() {
        return id;
    }

    public int getConnectionIndex() {
        return connectionIndex;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public void setConnectionIndex(int connectionIndex) {
        this.connectionIndex = connectionIndex;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    /**
     * One entry per field, keyed by the constants above, so code that reads rows back must use the
     * same names.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put(ID, id);
        values.put(CONNECTION_INDEX, connectionIndex);
        values.put(START_OFFSET, startOffset);
        values.put(CURRENT_OFFSET, currentOffset);
        values.put(END_OFFSET, endOffset);

        return values;
    }

    @Override
    public String toString() {
        return FileDownloadUtils.formatString("id[%d] index[%d] range[%d, %d) current offset(%d)"
                , id, connectionIndex, startOffset, endOffset, currentOffset);
    }

}
