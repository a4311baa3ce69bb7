/*
 * Walks an InnerArray by index, reading its public size and elements directly.
 */
package collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class InnerArrayIterator<T> implements Iterator<T> {
    public int index;
    public InnerArray<T> array;

    @Override
    public boolean hasNext() {
        return index < array.size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
        if (index >= array.size) throw new NoSuchElementException("[InnerArrayIterator] : Out of bound next operation.");
        return (T) array.elements[index++];
    }

    @Override
    public void remove() {
        if (index > array.size || index == 0) throw new NoSuchElementException("[InnerArrayIterator] : Out of bound delete operation.");
        // Moves the last item into the slot just returned and steps index back, so the moved item
        // is visited next; order is not kept.
        array.elements[index-1] = array.elements[array.size-1];
        --array.size;
        --index;
    }
}
