/*
 * Provides a read-only list iterator over positions 0 to size-1, and subclasses supply each
 * element through elementAt. A single cursor moves both ways: next reads at the cursor and then
 * advances, while previous steps back and then reads.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.annotations.GwtCompatible;

import java.util.NoSuchElementException;

/**
 * 索引迭代器
 */
@GwtCompatible
public abstract class IndexedIterator<E> extends UnmodifiableListIterator<E> {

    private final int size;
    private int index;

    /**
     * 默认迭代起始位置为0
     */
    public IndexedIterator(int size) {
        this(size, 0);
    }

    /**
     * 设置迭代起始位置
     */
    public IndexedIterator(int size, int position) {
        // The position may equal size, which puts the cursor past the end; any value outside
        // 0..size throws IndexOutOfBoundsException.
        Preconditions.checkPositionIndex(position, size);
        this.size = size;
        this.index = position;
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Post-increment: with size 3 and index 2, this returns element 2 and leaves index at
            // 3, so hasNext becomes false.
            return elementAt(index++);
        }
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        } else {
            // Pre-decrement makes previous return the element that next just returned, so calling
            // next and then previous yields the same element twice.
            return elementAt(--index);
        }
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    /**
     * 返回给定索引位置的元素
     */
    public abstract E elementAt(int index);
}
