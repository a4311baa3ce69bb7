/*
 * Builds theme-chooser parameters for the current configurations instead of opening anything
 * itself. It fails with IllegalStateException when there are none. The placement is anchored on
 * the largest instance id with classic POI apply mode, and every id is added to it.
 */
package app.configurator4

import app.loading.ConfigurationSelection
import app.picking.ApplyMode

/**
 * Opens the theme chooser for all current configurations.
 */
object ThemeConfigurationAction : Function1<ConfiguratorPresenter, ChooserParams> {
    override fun invoke(controller: ConfiguratorPresenter): ChooserParams {
        val configurations = ConfigurationSelection.getCurrentConfigurations().map {
            it.instanceId()
        }
        check(!configurations.isEmpty()) { "Cannot open theme configuration for 0 configurations." }

        // For example, ids 7, 3 and 9 give a placement on 9, and 7, 3 and 9 are added to its id
        // list.
        val placement = PlacementState(
            configurations.max(),
            ApplyMode.POI_CLASSIC,
            ConfigurationItemKind.CONFIGURATION,
        )
        placement.configurationIds.addAll(configurations)
        return ChooserParams(placement, ChooserMode.THEMES)
    }
}
