/*
 * Callback for string lists with a hasMore flag, on load and on clear.
 */
package unnamed;

import java.util.List;

public interface StringListCallback {

    void onItemsLoaded(List<String> items, boolean hasMore);

    void onItemsCleared(List<String> items, boolean hasMore);
}
