package controllers

import app.configurator2.AddPartAction
import app.configurator4.ConfiguratorPresenter
import app.configurator5.ConfiguratorModel
import app.parts.PartRules
import app.parts.forStoredConfiguration
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.utils.parts.PartsUtils

/**
 * Applies the theme of [item] to the configuration [instanceId] through the configuration loader:
 * the parts loaded are the shades the theme gives the configuration. [previousItem] is the last
 * theme that fully loaded (null when none did), the one to go back to.
 */
class ApplyThemeAction(
    private val instanceId: Long,
    @JvmField val previousItem: PartChooserItem?,
    private val item: PartChooserItem,
    private val loader: ConfiguratorModel,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val request = AddPartAction(presenter, instanceId)
        request.callbacks = arrayOf()
        request.chooserItem = item
        // The working copy already holds the theme being loaded.
        val parts = PartsUtils.allShadesFromTheme(request.working, PartRules.forStoredConfiguration())
        loader.addPart(presenter, request, { parts }, parts)
    }
}
