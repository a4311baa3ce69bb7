package app.presenter

import app.configurator4.AccessoryChooser
import app.configurator4.ChooserSectionGroup
import app.configurator4.ConfiguratorPresenter
import app.configurator4.ModelEventHandler
import app.loading.ProjectContentDefaults
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.Zone
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode
import com.talrerel.osmose.core.model.utils.parts.ShadeRotationData

/**
 * The rotate buttons of a shades section's tools (minus: [inverse], plus: not): each shade on the
 * section's zones turns by its zone's rotation increment ([Zone.rotationIncrement], negated for
 * [inverse]); a zone without an increment does not turn. When the shade applies everywhere
 * ([autoApplyMode], the apply-everywhere switch), the same shade on the zones linked to it turns
 * too. The new rotation of each zone's materials goes to the scene, and the configuration is saved
 * as changed.
 */
class ToggleApplyEverywhereAction(
    private val sectionData: ChooserSectionGroup,
    private val chooser: AccessoryChooser,
    private val inverse: Boolean,
    private val autoApplyMode: AutoApplyMode,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val selection = presenter.projectStateStore.configurationSelection
        val configuration = selection.findConfiguration(sectionData.chooserConfiguration.placement.id) ?: return
        val shades = LinkedHashSet<Shade>()
        for (instance in sectionData.section?.instances.orEmpty()) {
            val shade = configuration.shadeOnParentAndZone(instance.location().parentId, instance.compatibility().targetId)
                ?: continue
            shades.add(shade)
            val zone = shade.parentTarget<Zone>() ?: continue
            if (autoApplyMode.autoApplies(zone.autoApplyEverywhere())) {
                configuration.shades().values.filterTo(shades) { other ->
                    other.id() == shade.id() && other.parentTarget<Zone>()?.let { zone.shouldLinkAutoApplyTo(it).first } == true
                }
            }
        }
        val handler = presenter.projectStateStore.eventHandler as ModelEventHandler
        var turned = false
        for (shade in shades) {
            val zone = shade.parentTarget<Zone>() ?: continue
            if (!zone.hasRotationIncrement()) continue
            val offset = ((shade.rotationOffset ?: 0f) + zone.rotationIncrement(inverse)) % 360f
            shade.rotationOffset = offset
            val parentId = shade.relationship().location().parentId
            handler.rotateShadeTextures(configuration, ShadeRotationData(
                zone.materialIds().map { ShadeRotationData.ShadeRotationTarget(it, parentId) }, offset))
            turned = true
        }
        if (turned) {
            ProjectContentDefaults.onProjectContentChangedDefault(handler, selection.project, false,
                emptyList<Any>(), listOf(configuration), emptyList<Any>(), false, true, 32, null)
        }
    }
}
