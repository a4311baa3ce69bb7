/*
 * Keeps items in a growable Object array whose first size slots are live, and adds Traversable
 * query helpers that hand this list to the iteration classes. Single appends grow capacity by 1.75
 * times with a floor of 8, while bulk appends grow to the exact total first. Positional add and
 * remove shift later items, but removal by value and removal through the iterator move the last
 * item into the hole, so they do not keep order. Iterators read the public fields directly, so
 * they see changes made during iteration.
 */
package collection;

import app.events.Mapper;

import iteration.BodyFilter;
import iteration.Condition;
import iteration.Finder;
import iteration.MappedIterable;
import iteration.Reducer;
import iteration.Traversable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

/** Array-backed list with fluent query helpers. */
@SuppressWarnings("unchecked")
public final class InnerArray<T> implements List<T>, Traversable<T> {
    /**
     * Backing store: elements.length is the capacity, and only indexes below size hold live items.
     */
    public Object[] elements;
    public int size = 0;

    public InnerArray() {
        this(16);
    }

    public InnerArray(Object... elements) {
        // Capacity equals the argument count, so the appends fill it without growing; with zero
        // arguments the capacity is 0, and the first later add grows it to 8.
        this(elements.length);
        appendArray(elements);
    }

    public InnerArray(Object element) {
        elements = new Object[]{ element };
        this.size = 1;
    }

    public InnerArray(Iterable collection) {
        this((collection instanceof List) ? ((List)collection).size() : 16);

        for (Object item : collection) add((T) item);
    }

    public InnerArray(int capacity) {
        this.elements = new Object[capacity];
    }

    public void appendArray(Object[] array) {
        int length = array.length;
        if (length == 0) return;
        checkRange(array.length, 0, length);
        // Growing once to the exact total means the adds below never reallocate.
        if (size + length > elements.length) grow(size + length);
        for (int i = 0; i < length; ++i) add((T) array[i]);
    }

    @Override
    public InnerArrayIterator<T> iterator() {
        InnerArrayIterator<T> itr = new InnerArrayIterator<>();
        itr.array = this;
        itr.index = 0;
        return itr;
    }

    public static void checkRange(int totalLength, int start, int length) {
        // Throws when start is not inside the array, when length exceeds it, or when start passes
        // length. In subList the third argument is an end index, e.g. total 5, start 2, end 4
        // passes.
        if (start >= totalLength || length > totalLength || start > length) {
            throw new IndexOutOfBoundsException("[InnerArray] : elements are outside of the copied array capacity.");
        }
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public Object reduce(Reducer reducer, Object initial) {
        return Reducer.reduce(this, reducer, initial);
    }

    @Override
    public Traversable<Object> map(Mapper mapper) {
        return new MappedIterable(mapper, this);
    }

    @Override
    public Traversable<T> filter(Condition predicate) {
        return new BodyFilter<>(predicate, this);
    }

    @Override
    public T first(Condition predicate) {
        return Finder.findFirst(predicate, this);
    }

    @Override
    public boolean any(Condition predicate) {
        return Finder.findFirst(predicate, this) != null;
    }

    public void grow(int size) {
        Object[] newElements = new Object[size];
        // Copies only up to the new capacity, so a capacity below the current count drops the tail
        // and lowers size to match.
        for (int i = 0; i < Math.min(this.size, size); ++i) newElements[i] = elements[i];
        this.elements = newElements;
        this.size = Math.min(this.size, size);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        for (Object o : c)
            if (indexOf(o) == -1)
                return false;

        return true;
    }

    @Override
    public Object[] toArray() {
        return copyTo(size, new Object[size]);
    }

    @Override
    public <A> A[] toArray(A[] a) {
        return (A[]) copyTo(size, a);
    }

    public Object[] copyTo(int length, Object[] dest) {
        // The early return matters because checkRange throws when size is 0, so an empty list
        // yields the untouched destination.
        if (length == 0) return dest;
        checkRange(size, 0, length);
        if (dest.length < length) {
            // A destination that is too short is replaced by a new array of its runtime type,
            // built through Arrays.asList and toArray.
            dest = Arrays.asList(elements).subList(0, length).toArray(dest);
        } else {
            for (int i = 0, k = 0; i < length; ++i, ++k) {
                dest[k] = elements[i];
            }
        }
        return dest;
    }

    @Override
    public boolean add(T e) {
        if (size == elements.length) {
            // Example: a full list of 16 grows to 28, and a capacity-0 list grows to 8 because 0
            // times 1.75 is 0.
            grow(Math.max(8, (int) (size * 1.75f)));
        }
        elements[size++] = e;
        return true;
    }

    @Override
    public boolean remove(Object o) {
        int i = indexOf(o);
        if (i != -1) {
            // Order is not kept because the last live item fills the hole, e.g. removing b from
            // [a, b, c, d] gives [a, d, c].
            elements[i] = elements[size - 1];
            --size;
            return true;
        }
        return false;
    }

    public boolean addIterable(Iterable c) {
        // Any exception, including the null check below, is printed and becomes a false return;
        // items added before the failure stay in the list.
        try {
            if (c == null) throw new NullPointerException("addAll: collection must not be null!");
            for (Object item : c) add((T) item);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        return addIterable(c);
    }

    /** Adds every value of the array, in order (LibGDX Array.addAll(T...)). */
    public boolean addAll(T[] values) {
        for (T value : values) add(value);
        return values.length > 0;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        if (index > size || index < 0)
            throw new IndexOutOfBoundsException("Index " + index + " is out of bounds [0," + size + "]");

        Object[] elements = c.toArray();
        int length = elements.length;
        if (size + length > this.elements.length) grow(size + length);
        int remain = size - index;
        // Shifts the tail right to open a gap. Example: [a, b, c] with index 1 and {x, y} moves b
        // and c to slots 3 and 4, then fills slots 1 and 2, giving [a, x, y, b, c].
        if (remain > 0) System.arraycopy(this.elements, index, this.elements, index + length, remain);
        System.arraycopy(elements, 0, this.elements, index, length);
        size += length;

        return length != 0;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        int nrOfRemovals = 0;
        int listsize = size;
        Object obj;
        // remove(int) shifts within the same array without reallocating, so this cached reference
        // keeps pointing at the live store.
        Object[] backingList = elements;
        for (Object o : c) {
            obj = o;
            for (int k = 0; k < listsize; ++k) {
                if (obj == null ? backingList[k] == null : obj.equals(backingList[k])) {
                    this.remove(k);
                    listsize--;
                    // After the shift the next item sits at index k, so k is stepped back to test
                    // it as well; listsize tracks the shrinking count.
                    k--;
                    ++nrOfRemovals;
                }
            }
        }
        return nrOfRemovals > 0;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return false;
    }

    @Override
    public void clear() {
        for (int i = 0; i < size; ++i) elements[i] = null;
        this.size = 0;
    }

    @Override
    public T get(int index) {
        // Only the upper bound is checked here; a negative index fails on the array access itself
        // with ArrayIndexOutOfBoundsException.
        if (index < size)
            return (T) elements[index];
        else
            throw new IndexOutOfBoundsException("[InnerArray] : index : " + index + " is out of the array bound : " + size);
    }

    @Override
    public T set(int index, T element) {
        if (index < size) {
            T old = (T) elements[index];
            elements[index] = element;
            return old;
        } else
            throw new IndexOutOfBoundsException("[InnerArray] : index : " + index + " is out of the array bound :" + size);
    }

    @Override
    public void add(int index, T element) {
        if (index > size)
            throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + size);

        if (size == elements.length) {
            grow(Math.max(8, (int) (size * 1.75f)));
        }

        // Shifts slots index through size-1 right by one; when index equals size nothing moves and
        // the call appends.
        System.arraycopy(elements, index, elements, index + 1, size - index);
        ++size;
        elements[index] = element;
    }

    @Override
    public T remove(int index) {
        if (index >= size)
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);

        Object worthless = elements[index];
        --size;
        System.arraycopy(elements, index + 1, elements, index, size - index);
        elements[size] = null;
        return (T) worthless;
    }

    @Override
    public int indexOf(Object o) {
        // A non-null value is matched with equals and null with ==, and the first matching index
        // is returned.
        if (o != null) {
            for (int i = 0; i < size; i++)
                if (o.equals(elements[i]))
                    return i;
        } else {
            for (int i = 0; i < size; ++i)
                if (elements[i] == null)
                    return i;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object o) {
        return 0;
    }

    @Override
    public ListIterator<T> listIterator() {
        return null;
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        return null;
    }

    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        int newSize = size;
        if (fromIndex < 0)
            throw new IndexOutOfBoundsException("fromIndex = " + fromIndex);
        if (toIndex > newSize)
            throw new IndexOutOfBoundsException("toIndex = " + toIndex);
        if (fromIndex > toIndex)
            throw new IllegalArgumentException("fromIndex(" + fromIndex + ") > toIndex(" + toIndex + ")");
        int length = toIndex - fromIndex;
        // The result is a separate copy, not a view: structural changes to either list leave the
        // other unchanged.
        InnerArray<T> out = new InnerArray<>(length);

        if (length == 0) return out;
        checkRange(size(), fromIndex, toIndex);
        if (out.size + length > out.elements.length) {
            out.grow(out.size + length);
        }
        for (int i = fromIndex; i < fromIndex + length; ++i) out.add(get(i));
        return out;
    }

    @Override
    public void sort(Comparator<? super T> c) {
        // Sorts only the live range [0, size); the unchecked cast passes the Object array through
        // as it is.
        Arrays.sort((T[]) elements, 0, size, c);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[ ");
        InnerArrayIterator<T> iter = iterator();
        while (iter.hasNext()) builder.append(String.valueOf(iter.next())).append(", ");
        return builder.append(" ]").toString();
    }
}
