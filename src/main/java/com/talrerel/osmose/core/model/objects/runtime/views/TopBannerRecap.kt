/*
 * Builds the top-banner rows for one configuration of a project. mode is computed once at
 * construction from the global ModelConfiguration flags, and every row shares it. items is built
 * on first access and then cached. It holds an optional product chooser, then, for each visible
 * part, a ConfigurationViewPart row followed by the extra rows that part creates from the chooser
 * categories, the current category and the callback.
 */
package com.talrerel.osmose.core.model.objects.runtime.views

import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewPart
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewProductChooser
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.TopBannerMode
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory

/**
 * The rows of the configurator's top banner for the configuration being edited: the product
 * chooser when the project holds several products, then the parts of the selected accessory (or of
 * the whole configuration), each shade with its category chooser.
 */
class TopBannerRecap(
    val configuration: Configuration,
    val project: Project,
    val accessory: Accessory?,
    private val chooserCategories: List<ShadeCategory>,
    private val currentCategory: ShadeCategory?,
    private val configureCategory: ((ShadeCategory, Shade) -> Unit)?,
) {
    /**
     * Fixed at construction, so later changes to the global flags do not affect this instance.
     */
    val mode: TopBannerMode = bannerMode(configuration)

    /**
     * Computed on first read and kept, so parts added to the configuration afterwards do not
     * appear.
     */
    val items: List<ConfigurationViewItem> by lazy {
        val result = ArrayList<ConfigurationViewItem>()
        // Added only when the project has two or more basic configurations; with one or none there
        // is no chooser.
        if (project.basicConfigurations().size > 1) result.add(ConfigurationViewProductChooser(mode, configuration))
        // With an accessory, only the parts placed on it are listed; otherwise every accessory and
        // then every shade is listed.
        val parts = if (accessory != null) {
            configuration.accessoriesOnParent(accessory.idAsParent()) + configuration.shadesOnParent(accessory.idAsParent())
        } else {
            configuration.accessories().values + configuration.shades().values
        }
        for (part in parts) {
            // A hidden part adds neither its own row nor its extra rows.
            if (!part.isVisibleInRecap) continue
            val row = ConfigurationViewPart(mode, part, configuration)
            result.add(row)
            // Extra rows follow their part's row directly, so each one stays next to the part it
            // belongs to.
            result.addAll(row.createShadeExtraView(chooserCategories, currentCategory, configureCategory))
        }
        result
    }

    companion object {
        /** What the banner shows for the configuration (nothing without one). */
        @JvmStatic
        fun bannerMode(configuration: Configuration?): TopBannerMode {
            // A null configuration leaves enabled false before hasFurniture is called, because the
            // condition short-circuits.
            val enabled = ModelConfiguration.isConfiguratorBannerRecapEnabled &&
                configuration != null && configuration.hasFurniture()
            // Both category flags are forced false when the banner is disabled. For example, with
            // the banner flag off the mode is (false, false, false), whatever the category
            // settings are.
            return TopBannerMode(
                enabled,
                enabled && ModelConfiguration.areAccessoryCategoriesDisplayedInChoosers,
                enabled && ModelConfiguration.areShadeCategoriesDisplayedInChoosers,
            )
        }
    }
}
