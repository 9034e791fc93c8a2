package unnamed;

import com.google.common.hash.Funnel;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

@CanIgnoreReturnValue
public abstract class AbstractByteSink implements HashSink {

    @Override
    public ByteSink putBoolean(boolean b) {
        return putBooleanByte(b);
    }

    @Override
    public ByteSink putBytes(byte[] bytes) {
        return putAllBytes(bytes);
    }

    @Override
    public ByteSink putDouble(double d) {
        return putDoubleBits(d);
    }

    @Override
    public ByteSink putChar(char c) {
        return putCharBytes(c);
    }

    @Override
    public ByteSink putFloat(float f) {
        return putFloatBits(f);
    }

    @Override
    public ByteSink putCharSequence(CharSequence charSequence) {
        return putCharSequenceBytes(charSequence);
    }

    @Override
    public ByteSink putBytesRange(byte[] bytes, int off, int len) {
        return putByteRange(bytes, off, len);
    }

    @Override
    public ByteSink putShort(short s) {
        return putShortBytes(s);
    }

    @Override
    public ByteSink putByteBuffer(ByteBuffer byteBuffer) {
        return putBufferBytes(byteBuffer);
    }

    @Override
    public ByteSink putInt(int i) {
        return putIntBytes(i);
    }

    @Override
    public ByteSink putStringWithCharset(CharSequence charSequence, Charset charset) {
        return putStringBytes(charSequence, charset);
    }

    @Override
    public <T> HashSink putObject(T t, Funnel<? super T> funnel) {
        funnel.funnel(t, this);
        return this;
    }

    @Override
    public ByteSink putLong(long l) {
        return putLongBytes(l);
    }

    /**
     * Writes a byte to the underlying hash.
     */
    @Override
    public final HashSink putBooleanByte(boolean b) {
        return putRawByte(b ? (byte) 1 : (byte) 0);
    }

    /**
     * Puts the given bytes into underlying hash.
     */
    @Override
    public HashSink putAllBytes(byte[] bytes) {
        return putByteRange(bytes, 0, bytes.length);
    }

    /**
     * Writes 8 bytes to the underlying hash, using {@code Double#doubleToRawLongBits(double)} to
     * convert to bits, and {@link #putLongBytes(long)} to save the value.
     */
    @Override
    public final HashSink putDoubleBits(double d) {
        return putLongBytes(Double.doubleToRawLongBits(d));
    }

    /**
     * Writes 2 bytes to the underlying hash, in little endian order, using {@link #putRawByte(byte)} to
     * save the value.
     */
    @Override
    public HashSink putCharBytes(char c) {
        putRawByte((byte) c);
        putRawByte((byte) (c >>> 8));
        return this;
    }

    /**
     * Writes 4 bytes to the underlying hash, using {@code Float#floatToRawIntBits(float)} to convert
     * to bits, and {@link #putIntBytes(int)} to save the value.
     */
    @Override
    public final HashSink putFloatBits(float f) {
        return putIntBytes(Float.floatToRawIntBits(f));
    }

    /**
     * Puts the given chars into underlying hash.
     */
    @Override
    public HashSink putCharSequenceBytes(CharSequence chars) {
        int len = chars.length();

        for (int i = 0; i < len; i++) {
            putCharBytes(chars.charAt(i));
        }

        return this;
    }

    /**
     * Puts the given bytes into underlying hash.
     */
    @Override
    public HashSink putByteRange(byte[] bytes, int off, int len) {
        Preconditions2.checkPositionIndexes(off, off + len, bytes.length);

        for(int i = 0; i < len; ++i) {
            this.putRawByte(bytes[off + i]);
        }

        return this;
    }

    /**
     * Writes 2 bytes to the underlying hash, in little endian order, using {@link #putRawByte(byte)} to
     * save the value.
     */
    @Override
    public HashSink putShortBytes(short s) {
        putRawByte((byte) s);
        putRawByte((byte) (s >>> 8));
        return this;
    }

    /**
     * Puts the given remaining bytes from the source byte buffer into underlying hash.
     *
     * <p>This method does not flip the given byte buffer.
     */
    @Override
    public HashSink putBufferBytes(ByteBuffer buffer) {
        if (buffer.hasArray()) {
            {
                putByteRange(
                        buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());

                ((Buffer) buffer).position(buffer.limit());

                return this;
            }
        }

        for (int remaining = buffer.remaining(); remaining > 0; remaining--) {
            putRawByte(buffer.get());
        }

        return this;
    }

    /**
     * Writes 4 bytes to the underlying hash, in little endian order, using {@link #putRawByte(byte)} to
     * save the value.
     */
    @Override
    public HashSink putIntBytes(int i) {
        putRawByte((byte) i);
        putRawByte((byte) (i >>> 8));
        putRawByte((byte) (i >>> 16));
        putRawByte((byte) (i >>> 24));
        return this;
    }

    /**
     * Puts the given chars into underlying hash with the given {@link Charset}.
     */
    @Override
    public HashSink putStringBytes(
            CharSequence charSequence, Charset charset) {
        return putAllBytes(charSequence.toString().getBytes(charset));
    }

    /**
     * Writes 8 bytes to the underlying hash, in little endian order, using {@link #putRawByte(byte)} to
     * save the value.
     */
    @Override
    public HashSink putLongBytes(long l) {
        for (int i = 0; i < 64; i += 8) {
            this.putRawByte((byte) (l >>> i));
        }

        return this;
    }

    @Override
    public ByteSink putByte(byte b) {
        return CodedWriterUtil.writeByte(this, b);
    }
}
