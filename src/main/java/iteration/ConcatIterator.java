package iteration;

import app.events.Mapper;
import java.util.Iterator;

/** Walks a source iterator and hands out each element through the mapper. */
public final class ConcatIterator implements Iterator<Object> {
  public final Iterator<?> source;
  public final Mapper mapper;
  /** The last value handed out. */
  public Object current;

  public ConcatIterator(final Iterator<?> source, final Mapper mapper, final Object current) {
    this.source = source;
    this.mapper = mapper;
    this.current = current;
  }

  @Override
  public boolean hasNext() {
    return source.hasNext();
  }

  @Override
  public Object next() {
    current = mapper.apply(source.next());
    return current;
  }
}
