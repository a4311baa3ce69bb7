/*
 * Wraps an Iterable and a Condition into a lazy filtered Traversable. Each iterator() call starts
 * a new pass over the source. map and filter wrap this instance in a MappedIterable or a further
 * BodyFilter, so nothing is read until a caller iterates, reduces or searches.
 */
package iteration;

import app.events.Mapper;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The values of a sequence that the condition keeps, read lazily. */
public final class BodyFilter<T> implements Traversable<T> {
  private final Condition condition;
  private final Iterable<T> source;

  public BodyFilter(final Condition condition, final Iterable<T> source) {
    this.condition = condition;
    this.source = source;
  }

  @Override
  public Iterator<T> iterator() {
    final Iterator<T> iterator = source.iterator();
    return new Iterator<T>() {
      private T pending;
      private boolean hasPending;

      @Override
      public boolean hasNext() {
        // Advances the source until a kept value is buffered; while one is pending the loop is
        // skipped, so repeated hasNext calls never consume extra values.
        while (!hasPending && iterator.hasNext()) {
          final T value = iterator.next();
          if (condition.matches(value)) {
            pending = value;
            hasPending = true;
          }
        }
        return hasPending;
      }

      @Override
      public T next() {
        // next goes through hasNext, so it works without a prior hasNext call; pending is cleared
        // so the buffer holds no stale reference.
        if (!hasNext()) throw new NoSuchElementException();
        hasPending = false;
        final T value = pending;
        pending = null;
        return value;
      }
    };
  }

  @Override
  public Object reduce(final Reducer reducer, final Object initial) {
    return Reducer.reduce(this, reducer, initial);
  }

  @Override
  public Traversable<Object> map(final Mapper mapper) {
    return new MappedIterable(mapper, this);
  }

  @Override
  public Traversable<T> filter(final Condition next) {
    return new BodyFilter<>(next, this);
  }

  @Override
  public T first(final Condition next) {
    return Finder.findFirst(next, this);
  }

  @Override
  public boolean any(final Condition next) {
    // A kept value that is null counts as not found, so any is false when the condition keeps only
    // nulls.
    return first(next) != null;
  }
}
