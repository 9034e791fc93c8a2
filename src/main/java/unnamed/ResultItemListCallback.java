/*
 * Callback that receives a list of ResultItem objects in one call.
 */
package unnamed;

import java.util.List;

public interface ResultItemListCallback {
    void onResult(List<ResultItem> items);
}
