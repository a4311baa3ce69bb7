/*
 * Maps values lazily: each iterator() makes a new pass over the source and calls the mapper once
 * per next, with no caching, so iterating again maps again. map wraps this instance, so map(f)
 * followed by map(g) gives g(f(x)).
 */
package iteration;

import app.events.Mapper;

import java.util.Iterator;

/** The values of a sequence, each mapped when read. */
public final class MappedIterable implements Traversable<Object> {
  private final Mapper mapper;
  private final Iterable<?> source;

  public MappedIterable(final Mapper mapper, final Iterable<?> source) {
    this.mapper = mapper;
    this.source = source;
  }

  @Override
  public Iterator<Object> iterator() {
    final Iterator<?> iterator = source.iterator();
    return new Iterator<Object>() {
      @Override
      public boolean hasNext() {
        return iterator.hasNext();
      }

      @Override
      public Object next() {
        // There is no filtering, so each next here matches exactly one next on the source.
        return mapper.apply(iterator.next());
      }
    };
  }

  @Override
  public Object reduce(final Reducer reducer, final Object initial) {
    return Reducer.reduce(this, reducer, initial);
  }

  @Override
  public Traversable<Object> map(final Mapper next) {
    return new MappedIterable(next, this);
  }

  @Override
  public Traversable<Object> filter(final Condition condition) {
    return new BodyFilter<>(condition, this);
  }

  @Override
  public Object first(final Condition condition) {
    return Finder.findFirst(condition, this);
  }

  @Override
  public boolean any(final Condition condition) {
    // As in BodyFilter, a matching null value is not counted.
    return first(condition) != null;
  }
}
