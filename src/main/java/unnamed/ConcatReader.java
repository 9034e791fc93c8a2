package unnamed;

import com.google.common.io.CharSource;
import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

/**
 * {@link Reader} that concatenates the contents of multiple other readers.
 */
@GwtIncompatible
public class ConcatReader extends Reader {

    /**
     * Concatenates the contents of the readers provided by the given iterator.
     * Each reader is closed as soon as its contents have been read.
     *
     * @param readers an iterator that provides a series of readers
     */

    public ConcatReader(Iterator<? extends CharSource> readers) throws IOException {
        this.iterator = readers;
        this.advance();
    }

    private final Iterator<? extends CharSource> iterator;
    private Reader currentReader;

    private void advance() throws IOException {
        this.close();

        if (this.iterator.hasNext()) {
            this.currentReader = this.iterator.next().openStream();
        }

    }

    @Override
    public void close() throws IOException {
        if (this.currentReader != null) {
            try {
                this.currentReader.close();
            } finally {
                this.currentReader = null;
            }

        }
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        if (this.currentReader == null) {
            return -1;
        } else {
            int result = this.currentReader.read(cbuf, off, len);
            if (result == -1) {
                this.advance();
                return this.read(cbuf, off, len);
            } else {
                return result;
            }
        }
    }

    @Override
    public boolean ready() throws IOException {
        return this.currentReader != null && this.currentReader.ready();
    }

    @Override
    public long skip(long n) throws IOException {
        Preconditions.checkArgument(n >= 0L, "n is negative");
        if (n > 0L) {
            while (this.currentReader != null) {
                long result = this.currentReader.skip(n);
                if (result > 0L) {
                    return result;
                }

                this.advance();
            }
        }

        return 0L;
    }
}
