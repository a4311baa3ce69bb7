package app.visualization

import app.loading.ButtonState
import app.loading.ConfigurationSelection
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.utils.PriceUtils

/** The project's furnished configurations of the given instances, or all of them when null. */
private fun Project.pricedConfigurations(instanceIds: Collection<Long>?): List<Configuration> =
    allConfigurations().filter { (instanceIds == null || instanceIds.contains(it.instanceId())) && it.hasFurniture() }

/** Whether a price is shown for the given instances (all when null): one of them displays its price. */
fun Project.displayPrice(instanceIds: Collection<Long>?): Boolean =
    pricedConfigurations(instanceIds).any { it.displayPrice(true) }

/** The formatted price of the given instances (all when null), in their catalog; "" without any. */
fun Project.priceAsString(instanceIds: Collection<Long>?): String {
    val configurations = pricedConfigurations(instanceIds)
    if (configurations.isEmpty()) return ""
    return PriceUtils.priceAsString(configurations.first().requireCatalog(), price(instanceIds)) ?: ""
}

/** Whether one of the project's products exists in several variants (its price is indicative). */
fun Project.hasConfigurationWithVariants(): Boolean =
    allConfigurations().any { it.hasFurniture() && it.furniture().hasMultipleVariants() }

/** Whether the top bar shows the multi-selection toggle of the banner. */
val VisualizationTopBar.doDisplayBannerToggle: Boolean
    get() = resources.getBoolean(R.bool.configurator_button_multi_selection)

/** The multi-selection button's state for this selection. */
fun ConfigurationSelection.multiSelectionButtonState(): ButtonState = multiSelectionState
