/*
 * A public holder for a string list; the constructor stores the given list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringListHolder {
    public List<String> values;

    public StringListHolder(ArrayList<String> strings) {
        values = strings;
    }
}
