package app.presenter

import app.configurator4.AccessoryChooser
import app.configurator4.ChooserSectionGroup
import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode

/**
 * The "apply everywhere" toggle of a shades section: the toolbox takes the switch's auto-apply
 * mode, so later picks apply to every target (or only to the selected one).
 */
class ToggleApplyEverywhereAction(
    private val sectionData: ChooserSectionGroup,
    private val chooser: AccessoryChooser,
    private val fromToggle: Boolean,
    private val autoApplyMode: AutoApplyMode,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        presenter.toolboxController.setAutoApplyMode(autoApplyMode)
    }
}
