package app.startup;

/** A colour preference of the app, read through {@link Navigator#getColorPreference}. */
public enum SelectionType {
}
