package app.buttonlayout;

/** A callback of a configurator button (its index in the button layout is kept by the implementer). */
public interface ButtonCallback {
}
