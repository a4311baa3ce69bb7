/*
 * Application mode: NONE, or the flooring app.
 */
package tracking;

public enum AppMode {
	NONE,
	FLOORING_APP
}
