/*
 * Walks the source once, buffering the next kept value so that hasNext can be asked repeatedly.
 * The mapper runs only in next, so rejected values are never mapped.
 */
package iteration;

import app.events.Mapper;

import java.util.Iterator;

/**
 * The values of the source that the condition keeps (all when it is null), each mapped when read.
 */
public final class FilteredIterator implements Iterator<Object> {
    public final Iterator<?> source;
    public final Mapper mapper;
    public final Condition condition;
    private Object pending;
    private boolean hasPending;

    public FilteredIterator(final Iterator<?> source, final Mapper mapper, final Condition condition) {
        this.source = source;
        this.mapper = mapper;
        this.condition = condition;
    }

    @Override
    public boolean hasNext() {
        while (!hasPending && source.hasNext()) {
            final Object value = source.next();
            // With a null condition every value is kept, and the source is only mapped.
            if (condition == null || condition.matches(value)) {
                pending = value;
                hasPending = true;
            }
        }
        return hasPending;
    }

    @Override
    public Object next() {
        // hasPending is cleared before mapping, so a mapper that throws still leaves the iterator
        // past that value.
        if (!hasNext()) throw new java.util.NoSuchElementException();
        hasPending = false;
        final Object value = pending;
        pending = null;
        return mapper.apply(value);
    }
}
