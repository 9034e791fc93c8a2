package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;

public final class MultimapHelper {
    public static Collection entries(BackingMultimap backingMultimap) {
        return backingMultimap.entries();
    }

    public static Collection getValues(BackingMultimap backingMultimap, Object k) {
        return backingMultimap.get(k);
    }

    @CanIgnoreReturnValue
    public static Collection removeAllValues(BackingMultimap backingMultimap, Object obj) {
        return backingMultimap.removeAll(obj);
    }

    @CanIgnoreReturnValue
    public static Collection replaceAllValues(BackingMultimap backingMultimap, Object k, Iterable iterable) {
        return backingMultimap.replaceValues(k, iterable);
    }
}
