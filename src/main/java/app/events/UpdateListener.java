package app.events;

/**
 * Gets every value sent through a dispatcher it is added to.
 */
public interface UpdateListener<T> {
  /**
   * Called for each dispatched update.
   *
   * @param data The dispatched data.
   */
  void onUpdate(final T data);
}
