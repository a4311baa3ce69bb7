/*
 * Mutable holder of a two-slot PoseTracker and an enabled flag, which starts off.
 */
package app.visualization;

import app.svg2.PoseTracker;

public final class ToggleState {
    public final PoseTracker items = new PoseTracker(2);
    public boolean enabled = false;
}
