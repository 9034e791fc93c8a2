/*
 * Callback that delivers a boolean result together with two string lists in one call.
 */
package unnamed;

import java.util.List;

public interface ResultCallback4 {
    void onResult(boolean result, List<String> list, List<String> list2);
}
