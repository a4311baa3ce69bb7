/*
 * Turns BodyFilter's lazy filtering into a plain Iterator: the constructor starts one pass over
 * values, and both methods delegate to it.
 */
package iteration;

import java.util.Iterator;

/** Walks the values that the condition keeps. */
public final class FilterIterator implements Iterator<Object> {
  private final Iterator<?> iterator;

  public FilterIterator(final Condition condition, final Iterable<?> values) {
    this.iterator = new BodyFilter<Object>(condition, (Iterable<Object>) values).iterator();
  }

  @Override
  public boolean hasNext() {
    return iterator.hasNext();
  }

  @Override
  public Object next() {
    return iterator.next();
  }
}
