/*
 * Gives a set of static write methods, each of which passes one value straight to the matching put
 * method of a HashSink and returns whatever ByteSink that call returns; they add no checks,
 * conversion or state of their own.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class CodedWriterUtil {

  public static ByteSink writeInt32(HashSink hasher, int input) {
    return hasher.putInt(input);
  }

  public static ByteSink writeBool(HashSink hasher, boolean input) {
    return hasher.putBoolean(input);
  }

  public static ByteSink writeByte(HashSink hasher, byte input) {
    return hasher.putByte(input);
  }

  public static ByteSink writeByteBuffer(HashSink hasher, ByteBuffer input) {
    return hasher.putByteBuffer(input);
  }

  public static ByteSink writeBytes(HashSink hasher, byte[] input) {
    return hasher.putBytes(input);
  }

  public static ByteSink writeChar(HashSink hasher, char input) {
    return hasher.putChar(input);
  }
  /**
   * No bounds check on off and len happens here; they go through to putBytesRange as given.
   */
  public static ByteSink writeBytesRange(
      HashSink hasher, byte[] bytes, int off, int len) {
    return hasher.putBytesRange(bytes, off, len);
  }

  public static ByteSink writeDouble(HashSink hasher, double input) {
    return hasher.putDouble(input);
  }

  public static ByteSink writeFloat(HashSink hasher, float input) {
    return hasher.putFloat(input);
  }

  public static ByteSink writeInt64(HashSink hasher, long input) {
    return hasher.putLong(input);
  }

  public static ByteSink writeShort(HashSink hasher, short input) {
    return hasher.putShort(input);
  }

  public static ByteSink writeString(
      HashSink hasher, CharSequence input, Charset charset) {
    return hasher.putString(input, charset);
  }

  /**
   * Unlike writeString, no charset is given here; the sequence goes to putChars instead of
   * putString.
   */
  public static ByteSink writeStringValue(HashSink hasher, CharSequence input) {
    return hasher.putChars(input);
  }
}
