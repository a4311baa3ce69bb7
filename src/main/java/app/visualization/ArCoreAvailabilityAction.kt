package app.visualization

import app.configurator3.ConfiguratorButtons
import app.configurator4.ConfiguratorPresenter
import app.constraint.ConstraintNode
import app.context.AppContext
import app.settings.AppPreferences
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/**
 * Applies AR Core availability to the app UI
 * according to the viewer state.
 */
internal class ArCoreAvailabilityAction(
  private val fragment: VisualizationMainFragment
) : Function1<VisualizationView, Unit> {

  /**
   * The AR flag is read from preferences. A missing value is handled however
   * AppPreferences.cachedBoolean handles it.
   */
  override fun invoke(visualizationView: VisualizationView) {
    val activity = fragment.requireActivity()
    val viewerState = (AppContext.presenter<ConfiguratorPresenter>()).state.viewState
    val isArAvailable =
      AppPreferences.cachedBoolean(
        visualizationView.context,
        "IS_AR_CORE_AVAILABLE"
      )
    val runnable =
      ArModeRunnable(
        viewerState,
        visualizationView,
        activity,
        isArAvailable
      )

    // Posted to the root view, so AR mode is applied after the current layout pass and not inline.
    visualizationView.root.post(runnable)

    // Sub-menu buttons are rebuilt only once the configurator presenter is started.
    if ((AppContext.presenter<app.presenter.BasePresenter>()).isStarted) {
      visualizationView.refreshButtons(ConfiguratorButtons.getSubMenuKeys())
    }
  }
}
