/*
 * Filter that allows an id only if it is in the id set given to the constructor, and checks other
 * sets by the same exact membership test.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class ContainsFilter extends BaseFilter {

    public ContainsFilter(final HashSet<String> ids, final HashMap<String, HashSet<String>> idsMap) {
        super(ids, idsMap);
    }

    @Override
    public boolean isAllowed(final String id) {
        return this.ids.contains(id);
    }

    @Override
    public boolean containsIn(final HashSet<String> list, final String id) {
        // Plain HashSet lookup, so matching is exact and case-sensitive.
        return list.contains(id);
    }
}
