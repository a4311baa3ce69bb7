package com.talrerel.osmose.core.model.objects.runtime.views.project

import app.util2.Pair2
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices
import java.io.Serializable

/** The views of the configurations of one project, in their order. */
class RecapViewsByProject(
    private val project: Project,
    private val views: List<ProjectRecapView>,
) : Serializable {
    fun project(): Project = project

    fun items(): List<ProjectRecapView> = views

    /** Whether the project holds more than one configuration (the cart then shows its total). */
    fun hasMultipleItems(): Boolean = views.size > 1

    /** The number of products: the sum of the quantities. */
    fun productCount(): Int = views.sumOf { it.quantity }

    /** The total price of the products with their quantities, or null when a price is not shown. */
    fun productsPriceAsString(): String? =
        ConfigurationPrices.priceForCartTotal(views.map { Pair2(it.quantity, it.configuration) })
}
