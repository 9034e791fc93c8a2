/*
 * A Multiset whose elementSet is narrowed to a SortedSet of its distinct elements.
 */
package unnamed;

import com.google.common.collect.Multiset;
import com.google.common.annotations.GwtIncompatible;

import java.util.SortedSet;

@GwtIncompatible
public interface SortedMultisetBridge<E> extends Multiset<E> {
    SortedSet<E> elementSet();
}
