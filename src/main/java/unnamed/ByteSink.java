/*
 * Fluent sink for writing primitives, strings, arrays and buffers; every put returns a ByteSink so
 * calls can be chained, and the annotation allows callers to drop that return value.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@Beta
@CanIgnoreReturnValue
public interface ByteSink {
  ByteSink putBoolean(boolean object);
  ByteSink putBytes(byte[] bytes);
  ByteSink putDouble(double object);
  ByteSink putChar(char object);
  ByteSink putFloat(float object);
  ByteSink putString(CharSequence object);
  ByteSink putByte(byte object);
  ByteSink putBytesRange(byte[] object, int i, int i1);
  ByteSink putShort(short object);
  ByteSink putBuffer(ByteBuffer object);
  ByteSink putInt(int object);
  ByteSink putStringWithCharset(CharSequence object, Charset object1);
  ByteSink putLong(long object);
}
