package visualization

import android.view.LayoutInflater
import android.view.View
import app.configurator4.ConfiguratorPresenter
import app.configurator5.DisplayState
import app.context.AppContext
import app.ui5.HelpStep
import app.visualization.VisualizationView
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Shows the help popup of [step] over the 3D view, in the touch intercept layer (which blocks the
 * scene underneath while the popup is up); the popup replaces the one shown before, and the store's display state says it is shown
 * (HideDisplayedAction, at the end of the tour, hides it again: PresenterStateObserver.onHelpHidden).
 * The layer comes in front of the top bar and the controls, which the popup reaches over in a small window, so
 * its Close and Next take their fingers (its photo shrinks where the window is shorter than the popup).
 */
class ShowStepIntroAction(
    private val fragment: VisualizationMainFragment,
    private val step: HelpStep,
) : (VisualizationView) -> Unit {
    override fun invoke(view: VisualizationView) {
        val container = view.touchInterceptView
        container.removeAllViews()
        val popup = LayoutInflater.from(container.context)
            .inflate(R.layout.fragment_visualization_step_help, container, false)
        container.addView(popup)
        container.visibility = View.VISIBLE
        container.bringToFront()
        AppContext.presenter<ConfiguratorPresenter>().projectStateStore.setDisplayState(DisplayState.DISPLAYED)
        VisualizationMainFragment.showHelpStep(fragment, popup, step)
    }
}
