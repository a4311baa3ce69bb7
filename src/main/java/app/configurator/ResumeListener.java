package app.configurator;

/**
 * A screen controller told when its screen comes back (onResume) and when it leaves (detach).
 */
public interface ResumeListener {
    void onResume();

    void detach();
}
