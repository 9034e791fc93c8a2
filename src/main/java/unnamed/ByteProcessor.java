/*
 * Consumes bytes in slices passed to processBytes, whose boolean result callers may ignore, and
 * then yields a T from getResult.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;

@Beta
@GwtIncompatible
public interface ByteProcessor<T> {
    @CanIgnoreReturnValue
    boolean processBytes(byte[] buf, int off, int len) throws IOException;

    T getResult();
}
