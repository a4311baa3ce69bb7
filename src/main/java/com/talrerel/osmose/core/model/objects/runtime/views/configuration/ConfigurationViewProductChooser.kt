/*
 * Represents the product chooser entry of a configuration summary and shows the configuration's
 * name, its schematic photo and a fixed banner title. Comparison returns 0, equality is always
 * true and the hash is constant, so any two such items sort and compare as equal and collapse into
 * one in hashed collections.
 */
package com.talrerel.osmose.core.model.objects.runtime.views.configuration

import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.TopBannerMode

class ConfigurationViewProductChooser(usage: TopBannerMode, configuration: Configuration) :
    ConfigurationViewItem(ConfigurationViewType.PRODUCT_CHOOSER, usage, configuration) {

    fun hasPhoto(): Boolean {
        // True when the configuration has a schematic photo.
        return photo() != null
    }

    /**
     * Only RECAP is supported; every other usage throws IllegalArgumentException.
     */
    fun name(usage: Usage): String {
        val name: String
        name = when (usage) {
            Usage.RECAP -> configuration.name()
            else -> throw IllegalArgumentException("Unsupported usage : $usage")
        }
        return name
    }

    fun photo(): String? {
        return configuration.schematicPhoto()
    }

    fun title(): String {
        return Model.instance().cachedText(Strings.CONFIGURATOR_BANNER_PRODUCT_CHOOSER_TITLE)
    }

    override fun compareToInternal(other: ConfigurationViewItem): Int {
        return 0
    }

    override fun equalsInternal(other: ConfigurationViewItem): Boolean {
        return true
    }

    override fun hashCodeInternal(): Int {
        return 0
    }

}
