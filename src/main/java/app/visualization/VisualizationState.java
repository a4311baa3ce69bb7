/*
 * Pairs a VisualizationMainFragment with a mutable flag that starts false; the class only holds
 * these two fields.
 */
package app.visualization;

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment;

public final class VisualizationState {
    public final VisualizationMainFragment fragment;
    public boolean flag = false;

    public VisualizationState(VisualizationMainFragment visualizationMainFragment) {
        this.fragment = visualizationMainFragment;
    }
}
