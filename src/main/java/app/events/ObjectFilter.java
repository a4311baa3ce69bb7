package app.events;

/**
 * A pick handler here returns true when it consumes the event.
 */
public interface ObjectFilter {
  /**
   * Checks the supplied data.
   *
   * @param data The data to check.
   * @return The result of the check.
   */
  boolean accept(final Object data);
}
