package app.gesture;

/**
 * An event that gestures send to the listeners of their dispatchers.
 */
public interface UpdateEvent {
}
