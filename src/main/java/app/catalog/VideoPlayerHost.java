/*
 * Declares nothing of its own and only extends ScreenLifecycle.
 */
package app.catalog;

import app.configurator.ScreenLifecycle;

public interface VideoPlayerHost extends ScreenLifecycle {

}
