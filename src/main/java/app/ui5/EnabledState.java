/*
 * Two-valued switch, DISABLED or ENABLED, with no data or behavior attached.
 */
package app.ui5;

public enum EnabledState {
    DISABLED,
    ENABLED
}
