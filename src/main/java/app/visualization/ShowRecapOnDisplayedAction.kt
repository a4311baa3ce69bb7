package app.visualization

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/**
 * Run when the configurator's album is opened: the album (center view) shows the project's
 * configurations again.
 */
class ShowRecapOnDisplayedAction(private val fragment: VisualizationMainFragment) : (VisualizationView) -> Unit {
    override fun invoke(view: VisualizationView) {
        view.refreshItems()
    }
}
