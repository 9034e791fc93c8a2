/*
 * Static pass-through calls on a raw Guava SetMultimap, each returning exactly what the multimap
 * call returns.
 */
package unnamed;

import com.google.common.collect.SetMultimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

public final class MultimapHelper {
    public static Collection entries(SetMultimap backingMultimap) {
        return backingMultimap.entries();
    }

    public static Collection getValues(SetMultimap backingMultimap, Object k) {
        return backingMultimap.get(k);
    }

    @CanIgnoreReturnValue
    public static Collection removeAllValues(SetMultimap backingMultimap, Object obj) {
        // removeAll and replaceValues return the values that were removed or replaced, so callers
        // may ignore the result.
        return backingMultimap.removeAll(obj);
    }

    @CanIgnoreReturnValue
    public static Collection replaceAllValues(SetMultimap backingMultimap, Object k, Iterable iterable) {
        return backingMultimap.replaceValues(k, iterable);
    }
}
