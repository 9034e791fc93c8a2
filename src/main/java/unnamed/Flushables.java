package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import java.io.Flushable;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility methods for working with {@link Flushable} objects.
 */
@Beta
@GwtIncompatible
public final class Flushables {

  private static final Logger logger = Logger.getLogger(Flushables.class.getName());

  private Flushables() {
  }

  /**
   * Flush a {@link Flushable} and log any {@link IOException} thrown.
   *
   * @param flushable A {@code Flushable} object to be flushed. Must not be null
   * @param swallowIOException If true, don't propagate IO exceptions thrown by the {@code flush}
   *     method
   * @throws IOException if {@code swallowIOException} is false and {@code flushable.flush()}
   *     throws an {@code IOException}
   */
  public static void flush(Flushable flushable, boolean swallowIOException)
      throws IOException {
    try {
      flushable.flush();
    } catch (IOException e) {
      if (swallowIOException) {
        logger.log(Level.WARNING, "IOException thrown while flushing Flushable.", e);
      } else {
        throw e;
      }
    }
  }

  /**
   * Equivalent to calling {@code flush(flushable, true)}, but with no {@code IOException}
   * in the signature.
   *
   * @param flushable the {@code Flushable} object to be flushed.
   */
  public static void flushUnchecked(Flushable flushable) {
    try {
      flush(flushable, true);
    } catch (IOException e) {
      // Shouldn't be thrown; just in case
      logger.log(Level.SEVERE, "IOException should not have been thrown.", e);
    }
  }
}
