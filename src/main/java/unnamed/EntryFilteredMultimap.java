/*
 * Describes a multimap view that keeps only entries matching a predicate, and exposes both the
 * unfiltered source and that entry predicate.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Map;

/**
 * 基于 predicate 过滤
 *
 */
@GwtCompatible
public interface EntryFilteredMultimap<K, V> extends KeyValueMultimap<K, V> {
    KeyValueMultimap<K, V> unfiltered();

    KeyFilter<? super Map.Entry<K, V>> entryPredicate();
}
