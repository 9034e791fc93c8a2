/*
 * Holds a static list helper taking a callback, a list and a null-removal flag.
 */
package unnamed;

import java.util.List;

public final class ListUtils {

    public static void applyItems(StringListCallback command, List strings, boolean isRemoveNullElement) {
    }
}
