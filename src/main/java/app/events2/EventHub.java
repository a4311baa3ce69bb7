/*
 * Holds the one shared deferred queue, which is created and hooked to frame events when the class
 * loads.
 */
package app.events2;

public abstract class EventHub {

  public static final DeferredEventQueue events = new DeferredEventQueue();
}
