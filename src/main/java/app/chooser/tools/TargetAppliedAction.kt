package app.chooser.tools

import app.configurator4.ChooserMode
import app.configurator4.ChooserParams
import app.configurator4.ConfiguratorPresenter
import app.configurator4.ConfiguratorSectionType
import app.configurator4.ShadeChooserFactory
import app.configurator4.ThemeConfigurationAction
import app.context.AppContext
import app.picking.ApplyMode
import app.toolbox.ConfigurationTarget
import app.toolbox.ToolboxRequest
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

/**
 * Run once the chooser's view is started after a target change: a target configured in the app
 * has its data registered, with a refresh of the choosers.
 */
internal class TargetAppliedAction(
    private val container: Chooser_Container,
    private val target: ToolboxRequest,
) : (ChooserViewHolder) -> Unit {
    override fun invoke(sheet: ChooserViewHolder) {
        if (target.targetType.usesInAppConfig) {
            container.registerTargetData(target, true)
        }
        // The themes, or a place's shades or accessories (its config point), become the chooser's
        // section, whose controller loads its parts. An accessory place asked for with shades too
        // (both modes) also takes the shades section, where the accessory chosen there is recoloured.
        val presenter = AppContext.presenter<ConfiguratorPresenter>()
        val point = target.configPoint
        container.tabState = if (target.targetType == ConfigurationTarget.TARGET_THEMES) ThemeConfigurationAction(presenter)
        else if (point == null) return
        else presenter.projectStateStore.configurationSelection.findConfiguration(target.instanceId)?.let {
            if (point.action == ApplyMode.SHADE) ShadeChooserFactory.buildShadeChooser(null, it, point.targetNames, point)
            else ChooserParams(ShadeChooserFactory.createShadeRequest(it, point.targetNames, point),
                if (target.targetType.includeShades) ChooserMode.BOTH else ChooserMode.ACCESSORIES)
        } ?: return
        container.supportedSections.add(container.tabSection!!)
        if (container.tabState!!.chooserMode == ChooserMode.BOTH) container.supportedSections.add(ConfiguratorSectionType.SHADES)
        container.controllers[container.tabSection]!!.loadTarget(container.tabState!!.partLoadingInfo)
    }
}
