/*
 * Contract for objects that accept UpdateListener registrations, one at a time.
 */
package app.events;

public interface ListenerRegistry {
  void addListener(final UpdateListener listener);
}
