package unnamed;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;
import com.google.common.hash.HashCode;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that updates the provided {@link Hasher} with each byte that is read.
 * Mark and reset are not supported by this stream; an attempt to reset results in an
 * {@link IOException}.
 */
@Beta
public final class HashingInputStream extends FilterInputStream {
  private final Hasher hasher;

  /**
   * Creates an input stream that wraps the given input stream and calculates the hash of
   * all read bytes using a hasher obtained by calling {@code hashFunction.newHasher()}.
   */
  public HashingInputStream(HashFunction hashFunction, InputStream in) {
    super(Preconditions.checkNotNull(in));
    this.hasher = Preconditions.checkNotNull(hashFunction.newHasher());
  }

  @CanIgnoreReturnValue
  @Override
  public int read() throws IOException {
    int b = in.read();
    if (b != -1) {
      hasher.putByte((byte) b);
    }
    return b;
  }

  @CanIgnoreReturnValue
  @Override
  public int read(byte[] bytes, int off, int len) throws IOException {
    int numOfBytesRead = in.read(bytes, off, len);
    if (numOfBytesRead != -1) {
      hasher.putBytes(bytes, off, numOfBytesRead);
    }
    return numOfBytesRead;
  }

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public void mark(int readlimit) {
  }

  @Override
  public void reset() throws IOException {
    throw new IOException("reset not supported");
  }

  /**
   * Returns the {@link HashCode} based on the data read from this stream.
   */
  public HashCode hash() {
    return hasher.hash();
  }
}
