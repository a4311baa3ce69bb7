/*
 * Pairs an index with a Function0 as a TrackingCallback; the class only stores the two values.
 */
package app.visualization;

import kotlin.jvm.functions.Function0;
import app.tracking.TrackingCallback;

public final class IndexedAction implements TrackingCallback {
    public final int index;
    public final Function0 action;

    public IndexedAction(Function0 function0, int i) {
        this.index = i;
        this.action = function0;
    }
}
