package functional;

import java.util.Iterator;

/** An iterator that hands on the values of the one it wraps (inner). */
public final class IteratorWrapper implements Iterator<Object> {
    public final Iterator<?> inner;

    public IteratorWrapper(final Iterator<?> inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public Object next() {
        return inner.next();
    }
}
