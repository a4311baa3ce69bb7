/*
 * Reloads the shades section for one accessory when the container's tab state is in BOTH mode, and
 * does nothing when the tab state is null or the mode differs. An accessory with shades gets its
 * SHADES tabs rebuilt around a fresh request; any other accessory gets its shades tabs removed.
 */
package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.core.model.objects.server.Accessory
import app.ui2.ChooserController
import app.context.AppContext
import app.configurator4.ChooserMode
import app.configurator4.ConfiguratorPresenter
import app.configurator4.ConfiguratorSectionType

internal class AccessoryShadesOpener(
    private val container: Chooser_Container,
    private val accessory: Accessory
) : (ChooserViewHolder) -> Unit {
    override fun invoke(sheet: ChooserViewHolder) {
        container.tabState?.let { state ->
            if (state.chooserMode == ChooserMode.BOTH)
                if (accessory.hasShades()) {
                    container.removeTabsOfSection(ConfiguratorSectionType.SHADES)
                    // The request is built from the part loading id and the accessory, then handed
                    // to the SHADES controller; the !! cast throws if no controller is registered
                    // for that section.
                    val target = (AppContext.presenter<ConfiguratorPresenter>()).chooserBuilder.source
                        .createAccessoryRequest(state.partLoadingInfo.id, accessory)
                    (container.controllers[ConfiguratorSectionType.SHADES]!! as ChooserController)
                        .loadTarget(target)
                } else {
                    container.removeShadesTabs()
                }
        }
    }
}
