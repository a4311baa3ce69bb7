/*
 * Syncs the tutorial UI with the presenter's tutorial state. When the tutorial is displayed, the
 * touch intercept view is shown, the configurator screen is marked as seen and the step intro
 * appears. Otherwise the intercept view is hidden and showTutorial is called instead.
 */
package app.visualization

import android.view.View
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.screenprefs.ScreenPreferences
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class TutorialVisibilityHandler(
	private val visualizationFragment: VisualizationMainFragment,
) : ((VisualizationView) -> Unit) {
	override fun invoke(view: VisualizationView) {
		AppContext.presenter<ConfiguratorPresenter>().projectStateStore.tutorialState.let { tutorialState ->
			view.touchInterceptView.visibility = if (tutorialState.isDisplayed) View.VISIBLE else View.GONE
			if (tutorialState.isDisplayed) {
				ScreenPreferences.setScreenSeen(view.context, "CONFIGURATOR_SCREEN_ID")
				visualizationFragment.showStepIntro(null)
			} else {
				visualizationFragment.showTutorial(null)
			}
		}
	}
}
