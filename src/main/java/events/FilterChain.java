/*
 * Keeps a chain of ObjectFilter listeners, offers each event along it, and can empty it.
 */
package events;

import collection.InnerArray;
import collection.InnerArrayIterator;
import app.events.ObjectFilter;

public final class FilterChain implements Clearable {
  public final InnerArray<ObjectFilter> listeners = new InnerArray();

  // Stops at the first listener that accepts the event.
  public final void dispatch(Object event) {
    InnerArrayIterator iterator = listeners.iterator();
    // All work happens in the condition: hasNext is checked first, then next is fetched and accept
    // is called.
    while (iterator.hasNext() && !((ObjectFilter) iterator.next()).accept(event)) {}
  }

  @Override
  public final void clear() {
    listeners.clear();
  }
}
