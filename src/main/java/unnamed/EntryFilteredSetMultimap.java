/*
 * A view of a backing multimap that keeps only the entries an entry predicate accepts, narrowing
 * the base class's collection results to Set types. The constructor hands both the multimap and
 * the predicate to FilteredMultimapBase. The get, removeAll, replaceValues and entries methods
 * delegate to the base class and cast the result, while createEntries builds the entry view from
 * the backing entries and the predicate.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

@GwtCompatible
public final class EntryFilteredSetMultimap<K, V> extends FilteredMultimapBase<K, V> implements MultiValueMap<K, V> {

    public EntryFilteredSetMultimap(BackingMultimap<K, V> unfiltered, KeyFilter<? super Map.Entry<K, V>> predicate) {
        super(unfiltered , predicate);
    }

    @Override
    public BackingMultimap<K, V> unfiltered() {
        // Casts the field stored by the base constructor back to the multimap type passed in.
        return (BackingMultimap)this.unfilteredMultimap;
    }

    @Override
    public Set<V> get(K key) {
        return (Set)super.get(key);
    }

    @Override
    public Set<V> removeAll(Object key) {
        return (Set)super.removeAll(key);
    }

    @Override
    public Set<V> replaceValues(K key, Iterable<? extends V> values) {
        return (Set)super.replaceValues(key, values);
    }

    @Override
    public Set<Map.Entry<K, V>> entries() {
        return (Set)super.entries();
    }

    @Override
    public Set<Map.Entry<K, V>> createEntries() {
        // Passes the backing multimap's full entry set and the entry predicate to Sets.OooO.
        return Sets.OooO(this.unfiltered().entries(), this.entryPredicate());
    }
}
