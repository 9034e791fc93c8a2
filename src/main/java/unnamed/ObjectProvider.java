/*
 * Supplies a ComputedType that may be null; NullProvider is a stateless singleton, with a private
 * constructor, whose getObject always returns null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ObjectProvider {

    @Nullable
    ComputedType getObject();

    final class NullProvider implements ObjectProvider {
        @NotNull
        public static final NullProvider INSTANCE = new NullProvider();

        private NullProvider() {
        }

        @Override
        @Nullable
        public ComputedType getObject() {
            return null;
        }
    }
}
