/*
 * A banner row for one accessory of the configuration. Its name comes from the accessory, its
 * title from the configuration, and its photo URL from the accessory's photo. Equality and hash
 * depend on the accessory alone.
 */
package com.talrerel.osmose.core.model.objects.runtime.views.configuration

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.TopBannerMode
import com.talrerel.osmose.core.model.objects.server.Accessory

/** The row that opens the chooser of an accessory of the configuration; only the RECAP usage names it. */
class ConfigurationViewAccessoryChooser(
    usage: TopBannerMode,
    configuration: Configuration,
    val accessory: Accessory,
) : ConfigurationViewItem(ConfigurationViewType.ACCESSORY_CHOOSER, usage, configuration) {
    /**
     * Callers must pass RECAP; any other usage throws IllegalArgumentException.
     */
    fun name(usage: Usage): String = when (usage) {
        Usage.RECAP -> accessory.name()
        else -> throw IllegalArgumentException("Unsupported usage : $usage")
    }

    fun title(): String = configuration.name()

    /**
     * Null when the accessory has no photo; hasPhoto relies on this.
     */
    fun photo(): String? = accessory.photo()?.url()

    fun hasPhoto(): Boolean = photo() != null

    /**
     * Returns 0, so no pair of these rows is ordered against each other here.
     */
    override fun compareToInternal(other: ConfigurationViewItem): Int = 0

    /**
     * other is cast without a check, so it must be this same class.
     */
    override fun equalsInternal(other: ConfigurationViewItem): Boolean =
        (other as ConfigurationViewAccessoryChooser).accessory == accessory

    /**
     * Uses the accessory alone, the same as equalsInternal, so equal rows share a hash.
     */
    override fun hashCodeInternal(): Int = accessory.hashCode()
}
