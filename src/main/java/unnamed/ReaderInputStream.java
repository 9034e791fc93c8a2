/*
 * Exposes a character Reader as a byte InputStream by encoding its characters on demand with a
 * CharsetEncoder. Characters flow from the reader into charBuffer, are encoded into byteBuffer,
 * and are copied from there to the caller. Both buffers stay in read mode between steps, so their
 * limit marks the end of valid data. The inputEnded, hasPendingOutput and encoderFinished flags
 * carry progress from one read call to the next.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.primitives.UnsignedBytes;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

@GwtIncompatible
public final class ReaderInputStream extends InputStream {
    private ByteBuffer byteBuffer;
    private boolean encoderFinished;
    private final CharsetEncoder encoder;
    private boolean hasPendingOutput;
    private boolean inputEnded;
    private CharBuffer charBuffer;
    private final Reader reader;
    private final byte[] singleByte = new byte[1];

    /**
     * Room left after the limit, which is where new data is appended while the buffer is in read
     * mode.
     */
    private static int getWritableSpace(Buffer buffer) {
        return buffer.capacity() - buffer.limit();
    }

    public ReaderInputStream(Reader reader, Charset charset, int bufferSize) {
        // Malformed or unmappable characters are replaced instead of reported as errors.
        this(reader, charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE), bufferSize);
    }

    public ReaderInputStream(Reader reader, CharsetEncoder charsetEncoder, int bufferSize) {
        this.reader = Preconditions.checkNotNull(reader);
        this.encoder = Preconditions.checkNotNull(charsetEncoder);
        Preconditions.checkArgument(bufferSize > 0, "bufferSize must be positive: %s", bufferSize);
        charsetEncoder.reset();
        CharBuffer allocate = CharBuffer.allocate(bufferSize);
        this.charBuffer = allocate;
        ((Buffer) allocate).flip();
        this.byteBuffer = ByteBuffer.allocate(bufferSize);
    }

    @Override
    public int read() throws IOException {
        int read = read(this.singleByte);
        // UnsignedBytes.toInt turns a byte such as 0xFF into 255, not -1, so it cannot be mistaken
        // for end of stream.
        return read == 1 ? UnsignedBytes.toInt(this.singleByte[0]) : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        Preconditions.checkPositionIndexes(off, off + len, b.length);
        if (len == 0) {
            return 0;
        }
        boolean flushing = this.inputEnded;
        int total = 0;
        while (true) {
            if (!this.hasPendingOutput) {
                while (!this.encoderFinished) {
                    CoderResult result = flushing ? this.encoder.flush(this.byteBuffer) : this.encoder.encode(this.charBuffer, this.byteBuffer, this.inputEnded);
                    // Overflow means byteBuffer is full; prepareOutput exposes what was encoded
                    // or, if nothing fit, doubles the buffer for a retry.
                    if (result.isOverflow()) {
                        prepareOutput(true);
                        break;
                    } else if (result.isUnderflow()) {
                        // Underflow while flushing means the final bytes are out; after input
                        // ended it switches to flushing; otherwise more characters are needed.
                        if (flushing) {
                            this.encoderFinished = true;
                            prepareOutput(false);
                            break;
                        } else if (this.inputEnded) {
                            flushing = true;
                        } else {
                            fillCharBuffer();
                        }
                    } else if (result.isError()) {
                        result.throwException();
                        return 0;
                    }
                }
            }
            total += readFromByteBuffer(b, off + total, len - total);
            // Stop once the request is met or nothing more can be produced; bytes left in
            // byteBuffer stay pending for the next call.
            if (total == len || this.encoderFinished) {
                break;
            }
            this.hasPendingOutput = false;
            ((Buffer) this.byteBuffer).clear();
        }
        return total > 0 ? total : -1;
    }

    private int readFromByteBuffer(byte[] b, int off, int len) {
        int min = Math.min(len, this.byteBuffer.remaining());
        this.byteBuffer.get(b, off, min);
        return min;
    }

    private void fillCharBuffer() throws IOException {
        // With no space after the limit, compact away consumed characters; if none were consumed,
        // double the capacity, e.g. 4 unread chars in a size-4 buffer grow it to 8.
        if (getWritableSpace(this.charBuffer) == 0) {
            if (this.charBuffer.position() > 0) {
                ((Buffer) this.charBuffer.compact()).flip();
            } else {
                this.charBuffer = growCharBuffer(this.charBuffer);
            }
        }
        int limit = this.charBuffer.limit();
        // Reads straight into the backing array after the current data, then extends the limit
        // over it.
        int read = this.reader.read(this.charBuffer.array(), limit, getWritableSpace(this.charBuffer));
        if (read == -1) {
            this.inputEnded = true;
        } else {
            ((Buffer) this.charBuffer).limit(limit + read);
        }
    }

    private void prepareOutput(boolean overflow) {
        ((Buffer) this.byteBuffer).flip();
        // Nothing written on overflow means one character's bytes exceed the whole buffer;
        // hasPendingOutput stays false so encoding repeats.
        if (overflow && this.byteBuffer.remaining() == 0) {
            this.byteBuffer = ByteBuffer.allocate(this.byteBuffer.capacity() * 2);
        } else {
            this.hasPendingOutput = true;
        }
    }

    @Override
    public void close() throws IOException {
        this.reader.close();
    }

    private static CharBuffer growCharBuffer(CharBuffer charBuffer) {
        CharBuffer wrap = CharBuffer.wrap(Arrays.copyOf(charBuffer.array(), charBuffer.capacity() * 2));
        ((Buffer) wrap).position(charBuffer.position());
        ((Buffer) wrap).limit(charBuffer.limit());
        return wrap;
    }
}
