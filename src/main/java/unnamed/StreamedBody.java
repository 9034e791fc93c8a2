/*
 * Base for a body whose bytes come from a subclass stream. openStream wraps the source so the
 * transfer listener sees it and skips the offset. toEntity wraps that stream in an Apache
 * InputStreamEntity, created by reflection, whose length is the total minus the offset.
 */
package unnamed;

import java.io.InputStream;

public abstract class StreamedBody {
    private long offset;
    /**
     * Attached to every stream from openStream; it stays null until setHeaders is called.
     */
    private TransferListener headers;

    public abstract long getTotalLength() throws Throwable;

    public abstract InputStream openSource() throws Throwable;

    public Object toEntity() throws Throwable {
        final InputStream openStream = this.openStream();
        final long totalLength = this.getTotalLength();
        ReflectHelper.importClass("org.apache.http.entity.InputStreamEntity");
        // entity over the bytes left after the offset
        return ReflectHelper.newInstance("InputStreamEntity", openStream, totalLength - this.offset);
    }

    public void setOffset(final long offset) {
        this.offset = offset;
    }

    public InputStream openStream() throws Throwable {
        final ListenableInputStream stream = new ListenableInputStream(this.openSource());
        stream.setListener(this.headers);
        final long offset = this.offset;
        // A zero or negative offset skips nothing. With a total of 1000 and an offset of 400, the
        // stream starts at byte 400 and toEntity reports 600.
        if (offset > 0L) {
            stream.skip(offset);
        }
        return stream;
    }

    public void setHeaders(final TransferListener headers) {
        this.headers = headers;
    }
}
