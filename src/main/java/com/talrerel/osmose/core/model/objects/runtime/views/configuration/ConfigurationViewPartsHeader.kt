package com.talrerel.osmose.core.model.objects.runtime.views.configuration

import app.util2.HtmlBuilder
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewType
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.TopBannerMode
import com.talrerel.osmose.core.model.objects.server.BaseTheme
import com.talrerel.osmose.core.model.utils.PriceUtils
import java.math.BigDecimal

/**
 * The header row above the part rows of one kind: it is titled with the theme that set them
 * and totals their prices.
 */
abstract class ConfigurationViewPartsHeader(
    type: ConfigurationViewType,
    usage: TopBannerMode,
    configuration: Configuration,
    val parts: List<ConfigurationViewPart>,
) : ConfigurationViewItem(type, usage, configuration) {
    protected abstract fun theme(): BaseTheme<*>?

    /** The name of the theme, in bold for the HTML and mail usages; empty without theme. */
    fun title(usage: Usage): String {
        val name = theme()?.name() ?: return ""
        return when (usage) {
            Usage.HTML, Usage.MAIL -> HtmlBuilder.bold(name, usage === Usage.HTML)
            else -> name
        }
    }

    /**
     * The price the configuration's total counts for these parts: the theme's own price when it has
     * one (it stands for its parts, ConfigurationPrices.allPriceables), else the total of the parts'
     * prices (with their quantities); null without price (none, or zero), which the line leaves out.
     */
    fun totalPrice(usage: Usage): String? {
        val theme = theme()
        if (theme != null && theme.useThemePrice()) return configuration.prices().themes().priceAsString(theme)
        var total = BigDecimal.ZERO
        for (row in parts) total = total.add(row.part.price().multiply(BigDecimal(row.displayedQuantity())))
        return PriceUtils.priceAsString(configuration.requireCatalog(), total)
    }

    override fun compareToInternal(other: ConfigurationViewItem): Int = 0

    override fun equalsInternal(other: ConfigurationViewItem): Boolean =
        (other as ConfigurationViewPartsHeader).parts == parts

    override fun hashCodeInternal(): Int = parts.hashCode()
}

/** The header of the shade rows. */
class ConfigurationViewShadeHeader(
    usage: TopBannerMode,
    configuration: Configuration,
    parts: List<ConfigurationViewPart>,
) : ConfigurationViewPartsHeader(ConfigurationViewType.SHADE_HEADER, usage, configuration, parts) {
    override fun theme(): BaseTheme<*>? = configuration.themeInstance().theme()
}

/** The header of the accessory rows. */
class ConfigurationViewAccessoryHeader(
    usage: TopBannerMode,
    configuration: Configuration,
    parts: List<ConfigurationViewPart>,
) : ConfigurationViewPartsHeader(ConfigurationViewType.ACCESSORY_HEADER, usage, configuration, parts) {
    override fun theme(): BaseTheme<*>? = configuration.assemblyThemeInstance().theme()
}
