/*
 * Wraps an input stream and keeps a running total of bytes consumed by reads and skips, so
 * getCount tells how far into the underlying stream a caller is. mark saves the current total and
 * reset restores it, keeping the count in step with the stream's position.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

@Beta
@GwtIncompatible
public final class CountingInputStream extends FilterInputStream {

  private long count;

  /**
   * -1 means mark has not been called yet, and reset refuses to run while it holds that value.
   */
  private long markCount = -1L;

  /** Wraps another input stream, counting the number of bytes read. */
  public CountingInputStream(InputStream in) {
    super(Preconditions.checkNotNull(in));
  }

  /** Returns the number of bytes read. */
  public long getCount() {
    return count;
  }

  @Override
  public int read() throws IOException {
    int result = in.read();
    // A result of -1 signals end of stream and adds nothing to the count.
    if (result != -1) {
      count++;
    }
    return result;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    int result = in.read(b, off, len);
    if (result != -1) {
      count += result;
    }
    return result;
  }

  @Override
  public long skip(long n) throws IOException {
    long result = in.skip(n);
    count += result;
    return result;
  }

  @Override
  public synchronized void mark(int readlimit) {
    in.mark(readlimit);
    markCount = count;
  }

  @Override
  public synchronized void reset() throws IOException {
    if (!in.markSupported()) {
      throw new IOException("Mark not supported");
    }
    if (markCount == -1L) {
      throw new IOException("Mark not set");
    }

    in.reset();
    count = markCount;
  }
}
