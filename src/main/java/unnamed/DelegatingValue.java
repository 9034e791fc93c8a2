package unnamed;

import com.google.common.annotations.GwtCompatible;

/**
 * A value which delegates {@link #toString} to its wrapped value.
 */
@GwtCompatible
public abstract class DelegatingValue {
   public abstract Object delegate();

   @Override
   public String toString() {
      return this.delegate().toString();
   }
}
