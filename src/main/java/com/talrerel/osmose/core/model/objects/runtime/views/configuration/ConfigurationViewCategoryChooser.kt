/*
 * A banner row that switches a shade between two categories, holding which of the two is selected.
 * Its title and photo come from the shade, and its name from the selected category. Equality
 * compares the shade, both categories and the selection. The hash uses the shade alone, so rows
 * for one shade with different selections share a hash but are not equal.
 */
package com.talrerel.osmose.core.model.objects.runtime.views.configuration

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.TopBannerMode
import com.talrerel.osmose.core.model.objects.server.Photo
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory

/** The row that lets the user switch a shade between two categories. */
class ConfigurationViewCategoryChooser(
    usage: TopBannerMode,
    configuration: Configuration,
    val shade: Shade,
    private val first: ShadeCategory,
    private val second: ShadeCategory,
    val selectedCategory: ShadeCategory,
) : ConfigurationViewItem(ConfigurationViewType.SHADE_CATEGORY_CHOOSER, usage, configuration) {
    fun firstCategory(): ShadeCategory = first

    fun secondCategory(): ShadeCategory = second

    /**
     * Kotlin == compares with equals. A selection equal to neither category also gives false, the
     * same result as when the second is selected.
     */
    fun isFirstSelected(): Boolean = selectedCategory == first

    /** The banner cell shows the selected category under the shade's name, with the shade's photo. */
    fun name(): String = selectedCategory.name

    fun title(): String = shade.name()

    /**
     * Null when the shade has no photo; hasPhoto relies on this.
     */
    fun photo(): Photo? = shade.photo()

    fun hasPhoto(): Boolean = photo() != null

    /**
     * Returns 0, so no pair of these rows is ordered against each other here.
     */
    override fun compareToInternal(other: ConfigurationViewItem): Int = 0

    override fun equalsInternal(other: ConfigurationViewItem): Boolean {
        // other is cast without a check, so it must be this same class.
        val chooser = other as ConfigurationViewCategoryChooser
        return chooser.shade == shade && chooser.first == first && chooser.second == second &&
            chooser.selectedCategory == selectedCategory
    }

    /**
     * Uses only the shade, which equal rows always share, so the hash stays consistent with
     * equalsInternal.
     */
    override fun hashCodeInternal(): Int = shade.hashCode()
}
