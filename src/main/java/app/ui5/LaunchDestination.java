/*
 * Four launch targets: configurator, home, and deep links with or without permission.
 */
package app.ui5;

public enum LaunchDestination {

    CONFIGURATOR,
    DEEP_LINK_NO_PERMISSION,
    DEEP_LINK_WITH_PERMISSION,
    HOME,
}
