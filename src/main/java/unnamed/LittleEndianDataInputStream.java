package unnamed;

import com.google.common.io.ByteStreams;
import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

@Beta
@GwtIncompatible
public final class LittleEndianDataInputStream extends FilterInputStream implements DataInput {

  /**
   * Creates a {@code LittleEndianDataInputStream} wrapping the specified stream.
   *
   * @param in the stream to delegate to
   */
  public LittleEndianDataInputStream(InputStream in) {
    super(Preconditions.checkNotNull(in));
  }

  /** {@inheritDoc} */
  @Override
  public void readFully(byte b[]) throws IOException {
    ByteStreams.readFully(this, b);
  }

  /** {@inheritDoc} */
  @Override
  public void readFully(byte b[], int off, int len) throws IOException {
    ByteStreams.readFully(this, b, off, len);
  }

  @Override
  public int skipBytes(int n) throws IOException {
    return (int) in.skip(n);
  }

  /**
   * Reads an unsigned {@code byte} as defined by {@link DataInputStream#readUnsignedByte}, except
   * using little-endian byte order.
   *
   * @return the next byte of this input stream, as a non-negative integer
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public int readUnsignedByte() throws IOException {
    int b1 = in.read();
    if (0 > b1) {
      throw new EOFException();
    }
    return b1;
  }

  /**
   * Reads an unsigned {@code short} as defined by {@link DataInputStream#readUnsignedShort}, except
   * using little-endian byte order.
   *
   * @return the next two bytes of this input stream, interpreted as an unsigned 16-bit integer in
   *     little-endian byte order.
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public int readUnsignedShort() throws IOException {
    byte b1 = readRawByte();
    byte b2 = readRawByte();
    return Ints.fromBytes((byte) 0, (byte) 0, b2, b1);
  }

  /**
   * Reads an integer as defined by {@link DataInputStream#readInt}, except using little-endian byte
   * order.
   *
   * @return the next four bytes of this input stream, interpreted as an {@code int} in
   *     little-endian byte order
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public int readInt() throws IOException {
    byte b1 = readRawByte();
    byte b2 = readRawByte();
    byte b3 = readRawByte();
    byte b4 = readRawByte();
    return Ints.fromBytes(b4, b3, b2, b1);
  }

  /**
   * Reads a {@code long} as defined by {@link DataInputStream#readLong}, except using little-endian
   * byte order.
   *
   * @return the next eight bytes of this input stream, interpreted as a {@code long} in
   *     little-endian byte order
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public long readLong() throws IOException {
    byte b1 = readRawByte();
    byte b2 = readRawByte();
    byte b3 = readRawByte();
    byte b4 = readRawByte();
    byte b5 = readRawByte();
    byte b6 = readRawByte();
    byte b7 = readRawByte();
    byte b8 = readRawByte();
    return Longs.fromBytes(b8, b7, b6, b5, b4, b3, b2, b1);
  }

  /**
   * Reads a {@code float} as defined by {@link DataInputStream#readFloat}, except using
   * little-endian byte order.
   *
   * @return the next four bytes of this input stream, interpreted as a {@code float} in
   *     little-endian byte order
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public float readFloat() throws IOException {
    return Float.intBitsToFloat(readInt());
  }

  /**
   * Reads a {@code double} as defined by {@link DataInputStream#readDouble}, except using
   * little-endian byte order.
   *
   * @return the next eight bytes of this input stream, interpreted as a {@code double} in
   *     little-endian byte order
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public double readDouble() throws IOException {
    return Double.longBitsToDouble(readLong());
  }

  /**
   * Reads a {@code char} as defined by {@link DataInputStream#readChar}, except using little-endian
   * byte order.
   *
   * @return the next two bytes of this input stream, interpreted as a {@code char} in little-endian
   *     byte order
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public char readChar() throws IOException {
    return (char) readUnsignedShort();
  }

  /**
   * Reads a {@code boolean} as defined by {@link DataInputStream#readBoolean}, consuming only one
   * byte from the stream.
   *
   * @return {@code true} if the byte read is non-zero, {@code false} if the byte read is zero
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public boolean readBoolean() throws IOException {
    return readUnsignedByte() != 0;
  }

  /**
   * Reads a {@code byte} as defined by {@link DataInputStream#readByte}.
   *
   * @return the next byte of this input stream as a signed byte
   * @throws EOFException if this stream has reached the end
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public byte readByte() throws IOException {
    return (byte) readUnsignedByte();
  }

  /**
   * Reads a {@code short} as defined by {@link DataInputStream#readShort}, except using
   * little-endian byte order.
   *
   * @return the next two bytes of this input stream, interpreted as a {@code short} in
   *     little-endian byte order.
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public short readShort() throws IOException {
    return (short) readUnsignedShort();
  }

  /**
   * Reads from the stream a {@code String} encoded in modified UTF-8, as defined by {@link
   * DataInputStream#readUTF}.
   *
   * @return a Unicode string
   * @throws IOException if an I/O error occurs
   */
  @CanIgnoreReturnValue
  @Override
  public String readUTF() throws IOException {
    return new DataInputStream(in).readUTF();
  }

  @CanIgnoreReturnValue
  @Override
  public String readLine() {
    throw new UnsupportedOperationException("readLine is not supported");
  }

  private byte readRawByte() throws EOFException, IOException {
    int b = in.read();
    if (-1 == b) {
      throw new EOFException();
    }
    return (byte) b;
  }
}
