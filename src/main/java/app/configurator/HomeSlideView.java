package app.configurator;

import app.home.FocusMode;

/**
 * A home view that shows the trend slides and follows the slide selected elsewhere.
 */
public interface HomeSlideView {
    /** The slides changed: show them again. */
    void refresh();

    /** Back to the start of the slides. */
    void reset();

    /** Another view selected a slide: follow it, taking the focus or not. */
    void setFocusMode(FocusMode mode);
}
