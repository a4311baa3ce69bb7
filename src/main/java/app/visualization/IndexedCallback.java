/*
 * Pairs an index with its VisualizationView owner as a ButtonCallback; the class only stores the
 * two values.
 */
package app.visualization;

import app.buttonlayout.ButtonCallback;

public final class IndexedCallback implements ButtonCallback {
    public final int index;
    public final VisualizationView owner;

    public IndexedCallback(VisualizationView visualizationView, int i) {
        this.index = i;
        this.owner = visualizationView;
    }
}
