package app.observers;

/** A screen that watches the configuration shown by a tool (the recap tool's recap controller). */
public interface ViewObserver {
}
