/*
 * Fills an action event with the product source, the configurator event's key as action, and the
 * furniture's product fields from FurnitureTracker.addFurnitureData.
 */
package analytics2

import com.talrerel.osmose.core.model.objects.server.Furniture

internal class FurnitureCancelEventBuilder(
    private val eventAction: ConfiguratorEvent,
    private val tracker: FurnitureTracker,
    private val furniture: Furniture
) : (AnalyticsEvent) -> Unit {
    override fun invoke(it: AnalyticsEvent) {
        it.source(AnalyticsSource.PRODUCT.getAnalyticsKey())
        it.action(this.eventAction.getAnalyticsKey())
        FurnitureTracker.addFurnitureData(it, this.furniture)
    }
}
