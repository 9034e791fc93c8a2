/*
 * Holds one shared Runnable that does nothing; noOp always returns that same instance, and the
 * class cannot be instantiated.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@Beta
@GwtCompatible()
public final class Runnables {
  private static final Runnable NO_OP =
      new Runnable() {
        @Override
        public void run() {}
      };

  public static Runnable noOp() {
    return NO_OP;
  }

  private Runnables() {}
}
