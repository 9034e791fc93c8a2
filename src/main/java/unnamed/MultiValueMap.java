/*
 * Joins two multimap interfaces and narrows unfiltered to a KeyValueMultimap.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface MultiValueMap<K, V> extends FilteringMultimap<K, V>, BackingMultimap<K, V> {
    BackingMultimap<K, V> toMultimap();

    @Override
    KeyValueMultimap unfiltered();
}
