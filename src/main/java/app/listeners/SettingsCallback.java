package app.listeners;

/**
 * The owner of a settings list (the settings screen), handed to its adapter.
 */
public interface SettingsCallback {
}
