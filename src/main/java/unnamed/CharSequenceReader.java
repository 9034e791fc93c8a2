/*
 * Reads characters from a CharSequence by index, moving pos forward as it goes. mark saves pos and
 * reset restores it. close drops the sequence, after which every method that calls checkOpen
 * throws IOException. All methods that read or change state are synchronized.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

@GwtIncompatible
public final class CharSequenceReader extends Reader {
    /**
     * A null sequence means the reader is closed.
     */
    private CharSequence seq;
    /**
     * Index of the next character to read, from 0 up to seq.length().
     */
    private int pos;
    /**
     * Starts at 0, so reset without an earlier mark rewinds to the beginning.
     */
    private int mark;

    public CharSequenceReader(CharSequence seq) {
        this.seq = Preconditions.checkNotNull(seq);
    }

    private void checkOpen() throws IOException {
        if (this.seq == null) {
            throw new IOException("reader closed");
        }
    }

    private boolean hasRemaining() {
        return this.remaining() > 0;
    }

    private int remaining() {
        return this.seq.length() - this.pos;
    }

    @Override
    public synchronized int read(CharBuffer target) throws IOException {
        Preconditions.checkNotNull(target);
        this.checkOpen();
        if (!this.hasRemaining()) {
            return -1;
        }
        // Reads the smaller of the target's free space and the characters left. For example, with
        // 10 left and room for 4, it copies 4.
        int charsToRead = Math.min(target.remaining(), this.remaining());
        for (int i = 0; i < charsToRead; ++i) {
            target.put(this.seq.charAt(this.pos++));
        }
        return charsToRead;
    }

    @Override
    public synchronized int read() throws IOException {
        this.checkOpen();
        return this.hasRemaining() ? (int) this.seq.charAt(this.pos++) : -1;
    }

    @Override
    public synchronized int read(char[] cbuf, int off, int len) throws IOException {
        // Indices are checked before the open check, so a bad range throws
        // IndexOutOfBoundsException even after close.
        Preconditions.checkPositionIndexes(off, off + len, cbuf.length);
        this.checkOpen();
        if (!this.hasRemaining()) {
            return -1;
        }
        int charsToRead = Math.min(len, this.remaining());
        for (int i = 0; i < charsToRead; ++i) {
            cbuf[off + i] = this.seq.charAt(this.pos++);
        }
        return charsToRead;
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        Preconditions.checkArgument(n >= 0L, "n (%s) may not be negative", n);
        this.checkOpen();
        // The skip is clamped to what remains: skip(100) with 3 left moves pos by 3 and returns 3.
        // The cast cannot overflow because the value is at most remaining().
        int charsToSkip = (int) Math.min((long) this.remaining(), n);
        this.pos += charsToSkip;
        return charsToSkip;
    }

    @Override
    public synchronized boolean ready() throws IOException {
        this.checkOpen();
        // Reads never block, so the reader is always ready while open.
        return true;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readAheadLimit) throws IOException {
        // The limit is validated but otherwise unused, because the whole sequence stays available
        // for reset.
        Preconditions.checkArgument(readAheadLimit >= 0, "readAheadLimit (%s) may not be negative", readAheadLimit);
        this.checkOpen();
        this.mark = this.pos;
    }

    @Override
    public synchronized void reset() throws IOException {
        this.checkOpen();
        this.pos = this.mark;
    }

    @Override
    public synchronized void close() throws IOException {
        this.seq = null;
    }
}
