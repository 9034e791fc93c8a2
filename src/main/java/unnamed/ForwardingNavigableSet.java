/*
 * Forwards the NavigableSet navigation and view methods to the set that subclasses supply through
 * delegate(), and adds helpers built on those forwarded views. The helpers call this class's own
 * headSet, tailSet and iterator methods rather than the delegate directly, so a subclass that
 * overrides a forwarding method also changes every helper built on it. DescendingView hands this
 * set to a Sets base class.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.Iterators;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.NavigableSet;
import java.util.SortedSet;

@GwtIncompatible
public abstract class ForwardingNavigableSet<E> extends ForwardingSortedSet<E> implements NavigableSet<E> {

    public ForwardingNavigableSet() {
    }

    @Override
    public E lower(E e) {
        return delegate().lower(e);
    }

    @Override
    public E floor(E e) {
        return delegate().floor(e);
    }

    @Override
    public E ceiling(E e) {
        return delegate().ceiling(e);
    }

    @Override
    public E higher(E e) {
        return delegate().higher(e);
    }

    @Override
    public E pollFirst() {
        return delegate().pollFirst();
    }

    @Override
    public E pollLast() {
        return delegate().pollLast();
    }

    @Override
    public SortedSet<E> standardSubSet(E fromElement, E toElement) {
        // Half-open range that includes fromElement and excludes toElement, matching
        // SortedSet.subSet; for example, on {1,2,3,4} the call (2,4) gives {2,3}.
        return subSet(fromElement, true, toElement, false);
    }

    @Override
    public NavigableSet<E> subSet(E fromElement, boolean fromInclusive, E toElement, boolean toInclusive) {
        return delegate().subSet(fromElement, fromInclusive, toElement, toInclusive);
    }

    @Override
    public NavigableSet<E> headSet(E toElement, boolean inclusive) {
        return delegate().headSet(toElement, inclusive);
    }

    @Override
    public NavigableSet<E> tailSet(E fromElement, boolean inclusive) {
        return delegate().tailSet(fromElement, inclusive);
    }

    @Override
    public Iterator<E> descendingIterator() {
        return delegate().descendingIterator();
    }

    @Override
    public NavigableSet<E> descendingSet() {
        return delegate().descendingSet();
    }

    @Override
    public abstract NavigableSet<E> delegate();

    @Beta
    public NavigableSet<E> subSetBetween(E lowerBound, boolean lowerBoundClosed, E upperBound, boolean upperBoundClosed) {
        // Takes the tail from lowerBound, then the head of that tail up to upperBound. For
        // example, on {1,2,3,4,5} with (2,false,4,true) the tail is {3,4,5} and the head gives
        // {3,4}.
        return tailSet(lowerBound, lowerBoundClosed).headSet(upperBound, upperBoundClosed);
    }

    public SortedSet<E> tailSetInclusive(final E ele) {
        return tailSet(ele, true);
    }

    public SortedSet<E> headSetOpen(final E ele) {
        return headSet(ele, false);
    }

    public E lowerOrNull(final E ele) {
        // The head set excluding ele, read in descending order, starts at the largest element
        // strictly below ele; that iterator and null go to Iterators.Oooo0O0.
        return Iterators.Oooo0O0(headSet(ele, false).descendingIterator(), null);
    }

    public E floorOrNull(final E ele) {
        // Like lowerOrNull, but the head set includes ele, so ele itself comes first from the
        // iterator when it is present.
        return Iterators.Oooo0O0(headSet(ele, true).descendingIterator(), null);
    }

    public E ceilingOrNull(final E ele) {
        // The ascending iterator of the tail set including ele starts at the smallest element at
        // or above ele.
        return Iterators.Oooo0O0(tailSet(ele, true).iterator(), null);
    }

    public E higherOrNull(final E ele) {
        // The tail set excludes ele, so its iterator starts strictly above ele.
        return Iterators.Oooo0O0(tailSet(ele, false).iterator(), null);
    }

    public E firstFromIterator() {
        // Calls next() directly, so an empty set throws NoSuchElementException from the iterator.
        return iterator().next();
    }

    public E lastFromDescendingIterator() {
        return descendingIterator().next();
    }

    public E getFirstElement() {
        // Hands the whole ascending iterator to Iterators.OoooOO0, unlike firstFromIterator, which
        // reads only its first element.
        return Iterators.OoooOO0(iterator());
    }

    public E getLastElement() {
        // Same as getFirstElement, but over the descending iterator.
        return Iterators.OoooOO0(descendingIterator());
    }

    @Beta
    public class DescendingView extends Sets.OooOO0O<E> {
        public DescendingView() {
            super(ForwardingNavigableSet.this);
        }
    }
}
