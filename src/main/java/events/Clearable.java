/*
 * Lets a holder drop all its registered entries through a single clear call.
 */
package events;

public interface Clearable {
  void clear();
}
