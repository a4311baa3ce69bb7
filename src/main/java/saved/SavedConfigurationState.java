/*
 * Interface with no members of its own beyond those of ScreenLifecycle.
 */
package saved;

import app.configurator.ScreenLifecycle;

public interface SavedConfigurationState extends ScreenLifecycle {
}
