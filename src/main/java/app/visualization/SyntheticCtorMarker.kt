/*
 * Declares an empty internal class with no state or members.
 */
package app.visualization

internal class SyntheticCtorMarker
