/*
 * Sends the controller's current toolbar state, the inverse of expanded and the given recap to
 * each listening fragment as a TopBarUpdate, which runs once the fragment is ready.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.visualization.TopBarUpdate
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.core.model.objects.runtime.views.TopBannerRecap

internal class BannerStateUpdate(
    val controller: ToolboxPresenter,
    val expanded: Boolean,
    val recap: TopBannerRecap?
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val listeners = presenter.listeners
        for (listener in listeners.fragments) {
            // Every listener is cast to VisualizationMainFragment, so a listener of another type
            // throws ClassCastException.
            val fragment = listener as VisualizationMainFragment
            fragment.runWhenReady(
                TopBarUpdate(
                    fragment,
                    controller.toolbarState,
                    !expanded,
                    recap
                )
            )
        }
    }
}
