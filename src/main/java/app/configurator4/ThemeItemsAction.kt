/*
 * Appends theme chooser items to a list the caller owns, but only when every current configuration
 * has the same theme. The history's part instances are first grouped per configuration. Each
 * configuration's theme is compared with the first one's, and a mismatch or no configurations adds
 * nothing. The group under key 0L decides between a bare theme item and the items from
 * AccessoryChooser.themeChooserItems.
 */
package app.configurator4

import app.loading.ConfigurationSelection

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.objects.server.Theme
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance

class ThemeItemsAction(
    private val owner: AccessoryChooser,
    // The themes chooser's history: its chooser items (themes and their shades); part instances among them are kept.
    private val instances: List<*>,
    private val items: ArrayList<PartChooserItem>,
) : Function1<ConfiguratorPresenter, Unit> {
    override fun invoke(controller: ConfiguratorPresenter) {
        val session = controller.projectStateStore.configurationSelection
        val configurations = ConfigurationSelection.getCurrentConfigurations()
        val instancesByConfig = AccessoryChooser.groupInstancesByConfiguration(owner, instances.filterIsInstance<PartInstance>())
        var theme: Theme? = null
        if (!configurations.isEmpty()) {
            for ((i, configuration) in configurations.withIndex()) {
                if (i == 0) {
                    // Themes are compared with !=, that is Theme.equals. For example, themes A, A,
                    // B end the loop at the third configuration with no theme.
                    theme = configuration.themeInstance().theme()
                } else if (theme != configuration.themeInstance().theme()) {
                    // The configurations do not share one theme
                    theme = null
                    break
                }
            }
        }

        if (theme != null) {
            val configInstance =
                instancesByConfig[0L]
            if (configInstance == null) {
                items.add(PartChooserItem(theme))
            } else {
                items.addAll(
                    AccessoryChooser.themeChooserItems(owner, configInstance, theme.id())
                )
            }
        }
    }
}
