package app.callbacks3;

/**
 * Told when the in-app configuration of the shown furniture changed.
 */
public interface AppConfigListener {
    void onAppConfigChanged();
}
