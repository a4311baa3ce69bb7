package app.events;

import collection.InnerArray;
import collection.InnerArrayIterator;

import events.Clearable;
import events.ListenerBuilder;

/**
 * Dispatches updates to its registered {@link UpdateListener} instances.
 */
public final class EventDispatcher implements Clearable {
  public final InnerArray listeners = new InnerArray();

  /**
   * Nothing stops the same listener being added twice; it is then called twice per dispatch.
   */
  public void addListener(final UpdateListener listener) {
    listeners.add(listener);
  }

  /** See {@link #addListener}; the listener gets each dispatched value as a T. */
  public <T> void subscribe(final UpdateListener<T> listener) {
    addListener(listener);
  }

  /**
   * Clears the dispatcher and removes all listeners.
   */
  @Override
  public void clear() {
    listeners.clear();
  }

  /**
   * Notify all listeners of an occurred event.
   *
   * @param data The data from the occurred event.
   */
  public void dispatch(final Object data) {
    // Listeners run in the order they were added.
    final InnerArrayIterator iterator = listeners.iterator();
    while (iterator.hasNext()) {
      ((UpdateListener) iterator.next()).onUpdate(data);
    }
  }

  /**
   * Makes a dispatcher and also adds it to the global list, which keeps it reachable for as long
   * as the list holds it.
   */
  public static EventDispatcher newRegisteredDispatcher() {
    final EventDispatcher dispatcher = new EventDispatcher();
    GlobalListeners.getListeners().add(dispatcher);
    return dispatcher;
  }

  public static ListenerBuilder newRegisteredBuilder() {
    final ListenerBuilder builder = new ListenerBuilder();
    GlobalListeners.getListeners().add(builder);
    return builder;
  }

  /**
   * Only this dispatcher's list changes; the global list is left as is.
   */
  public void removeListener(final UpdateListener listener) {
    listeners.remove(listener);
  }
}
