package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.util.SortedSet;

@GwtIncompatible
public interface SortedMultiset2<E> extends CountingCollection<E> {
    SortedSet<E> elementSet();
}
