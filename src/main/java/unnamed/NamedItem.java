/*
 * An item with an optional name; EMPTY is one shared instance whose name is always null, for use
 * where there is no item.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface NamedItem {

    NamedItem EMPTY = new NamedItem() {
        @Nullable
        @Override
        public String getName() {
            return null;
        }
    };

    @Nullable
    String getName();
}
