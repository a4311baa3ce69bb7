package com.talrerel.osmose.core.model.objects.runtime.views.project

import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.prices.TaxMode
import com.talrerel.osmose.core.model.interfaces.Priceable
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import com.talrerel.osmose.core.model.objects.runtime.views.TopBannerRecap
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewAccessoryHeader
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewFurniture
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewPart
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewShadeHeader
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.ConfigurationViewItem
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.generic.TopBannerMode
import com.talrerel.osmose.core.model.objects.server.BasePart
import java.io.Serializable
import java.math.BigDecimal

/**
 * One configuration of a project as the cart and the recaps show it: with its quantity, its place
 * among the configurations of the same project, and its total prices.
 */
open class ProjectRecapView(
    val configuration: Configuration,
    val project: Project,
) : Comparable<ProjectRecapView>, Serializable {
    /** The stored id of the cart row, -1 when not stored. */
    var id: Long = -1L

    var quantity: Int = 1

    var position: ProjectRecapItemPosition = ProjectRecapItemPosition.ALONE

    /**
     * The recap rows of the configuration: the furniture, then the accessories and the shades shown
     * in recaps, each kind under its header; equal parts share one row with their count.
     */
    val items: List<ConfigurationViewItem> by lazy {
        val mode = TopBannerRecap.bannerMode(configuration)
        val result = ArrayList<ConfigurationViewItem>()
        result.add(ConfigurationViewFurniture(mode, configuration))
        if (ModelConfiguration.areAccessoriesDisplayedInRecap) {
            val accessories = mergedRows(configuration.accessories().values, mode)
            if (accessories.isNotEmpty()) {
                result.add(ConfigurationViewAccessoryHeader(mode, configuration, accessories))
                result.addAll(accessories)
            }
        }
        val shades = mergedRows(configuration.shades().values, mode)
        if (shades.isNotEmpty()) {
            result.add(ConfigurationViewShadeHeader(mode, configuration, shades))
            result.addAll(shades)
        }
        result
    }

    private fun mergedRows(parts: Collection<BasePart<*, *>>, mode: TopBannerMode): List<ConfigurationViewPart> {
        val rows = ArrayList<ConfigurationViewPart>()
        for (part in parts) {
            if (!part.isVisibleInRecap) continue
            val row = ConfigurationViewPart(mode, part, configuration)
            val same = rows.firstOrNull { it.canBeMergedWith(row) }
            if (same != null) same.addCount(row) else rows.add(row)
        }
        return rows
    }

    /** The project the configuration belongs to (callers read it as project()). */
    fun project(): Project = project

    /** The quantity times the configuration's price, in the catalog's tax mode. */
    fun totalPrice(): BigDecimal = totalPrice(null)

    /** The quantity times the configuration's price, with or without taxes (null: the catalog's). */
    fun totalPrice(withTaxes: Boolean?): BigDecimal {
        val taxMode = withTaxes?.let { if (it) TaxMode.WITH_TAX else TaxMode.WITHOUT_TAX }
        val unit: BigDecimal = configuration.furniture().withPriceDisplayMode(taxMode, null, null, null, null) {
            configuration.prices().furniture().price()
        }
        return unit.multiply(BigDecimal(quantity))
    }

    /** The quantity times the configuration's ecotax. */
    fun totalEcotax(): BigDecimal = configuration.prices().furniture().ecotax().multiply(BigDecimal(quantity))

    /** By project, then by configuration. */
    override fun compareTo(other: ProjectRecapView): Int {
        val byProject = project.id().compareTo(other.project.id())
        return if (byProject != 0) byProject else configuration.compareTo(other.configuration)
    }

    override fun equals(other: Any?): Boolean =
        other is ProjectRecapView && other.id == id && other.quantity == quantity &&
            other.project.id() == project.id() && other.configuration == configuration

    override fun hashCode(): Int = (id.hashCode() * 31 + quantity) * 31 + configuration.hashCode()

    /** Where the view sits among the views of its project. */
    enum class ProjectRecapItemPosition { ALONE, TOP, MIDDLE, BOTTOM }

    companion object {
        /** The view of a configuration of a project, alone and once. */
        fun classicUsage(configuration: Configuration, project: Project): ProjectRecapView =
            ProjectRecapView(configuration, project)

        /**
         * The views grouped by project, projects in the order they first appear; each view gets its
         * position in its group.
         */
        fun sortByProject(items: Collection<ProjectRecapView>): List<RecapViewsByProject> {
            val groups = LinkedHashMap<Long, MutableList<ProjectRecapView>>()
            val projects = LinkedHashMap<Long, Project>()
            for (item in items) {
                groups.getOrPut(item.project.id()) { mutableListOf() }.add(item)
                projects.getOrPut(item.project.id()) { item.project }
            }
            return groups.map { (projectId, views) ->
                views.forEachIndexed { index, view ->
                    view.position = when {
                        views.size == 1 -> ProjectRecapItemPosition.ALONE
                        index == 0 -> ProjectRecapItemPosition.TOP
                        index == views.size - 1 -> ProjectRecapItemPosition.BOTTOM
                        else -> ProjectRecapItemPosition.MIDDLE
                    }
                }
                RecapViewsByProject(projects.getValue(projectId), views)
            }
        }

        /** The displayed price of the priceable. */
        fun priceOf(priceable: Priceable): Double = priceable.price().toDouble()

        /** Whether every view's configuration has a price that can be shown. */
        fun checkPriceAvailability(items: Collection<ProjectRecapView>): Boolean =
            checkConfigurationsPriceAvailability(items.map { it.configuration })

        /** Whether every configuration has a price that can be shown. */
        fun checkConfigurationsPriceAvailability(configurations: Collection<Configuration>): Boolean =
            configurations.all { ConfigurationPrices.priceForCart(it) != null }

        /** The photo of the project when all views belong to the same one, else null. */
        fun extractSingleProjectPhoto(items: Collection<ProjectRecapView>): String? {
            val projects = items.map { it.project.id() }.toSet()
            return if (projects.size == 1) items.first().project.photo() else null
        }
    }
}
