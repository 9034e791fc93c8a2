package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtIncompatible;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;

@GwtIncompatible
public class AppendableWriter extends Writer {

    private boolean closed;

    private final Appendable target;

  /**
   * Creates a new instance that appends everything written to it into {@code target}.
   *
   * @param target target to which to append output
   */
  public AppendableWriter(Appendable target) {
    this.target = Preconditions.checkNotNull(target);
  }

  /**
   * Throws an {@link IOException} if this writer is closed.
   */
  private void ensureOpen() throws IOException {
    if (closed) {
      throw new IOException("Cannot write to a closed writer.");
    }
  }

  /**
   * Closes this writer and the target {@link Appendable} if applicable. Attempts to write to a
   * closed writer will cause an {@link IOException} to be thrown.
   */
  @Override
  public void close() throws IOException {
    closed = true;
    if (target instanceof Closeable) {
      ((Closeable) target).close();
    }
  }

  /**
   * Flushes this writer and the target {@link Appendable} if applicable. Attempts to flush a closed
   * writer will cause an {@link IOException} to be thrown.
   */
  @Override
  public void flush() throws IOException {
    ensureOpen();
    if (target instanceof Flushable) {
      ((Flushable) target).flush();
    }
  }

  /**
   * Appends the character sequence {@code [off, off + len)} to the target {@link Appendable}.
   *
   * @throws IndexOutOfBoundsException if {@code off} or {@code len} are negative or if
   *     {@code off + len} is greater than the length of {@code cbuf}
   */
  @Override
  public void write(char[] cbuf, int off, int len) throws IOException {
    ensureOpen();
    target.append(new String(cbuf, off, len));
  }

  @Override
  public void write(int c) throws IOException {
    ensureOpen();
    target.append((char) c);
  }

  /**
   * Writes {@code c} to the target {@link Appendable}.
   */
  @Override
  public Writer append(char c) throws IOException {
    ensureOpen();
    target.append(c);
    return this;
  }

  @Override
  public void write(String str) throws IOException {
    ensureOpen();
    target.append(str);
  }

  /**
   * Appends {@code csq} to the target {@link Appendable}.
   */
  @Override
  public Writer append(CharSequence csq) throws IOException {
    ensureOpen();
    target.append(csq);
    return this;
  }

  @Override
  public void write(String str, int off, int len) throws IOException {
    ensureOpen();
    target.append(str, off, len + off);
  }


  /**
   * Appends a subsequence of {@code csq} to the target {@link Appendable}.
   */
  @Override
  public Writer append(CharSequence csq, int start, int end) throws IOException {
    ensureOpen();
    target.append(csq, start, end);
    return this;
  }

}
