/*
 * Fills a timing event for one furniture: the product source, the configurator event's key under
 * "variable", the duration under "value", and then the furniture fields.
 */
package analytics2

import com.talrerel.osmose.core.model.objects.server.Furniture
import kotlin.jvm.internal.Ref

internal class FurnitureTimingEventBuilder(
    private val eventAction: ConfiguratorEvent,
    private val durationMs: Ref.ObjectRef<Long?>,
    private val analytics: FurnitureTracker,
    private val furniture: Furniture
) : (AnalyticsEvent) -> Unit {
    override fun invoke(it: AnalyticsEvent) {
        it.source(AnalyticsSource.PRODUCT.getAnalyticsKey())
        val variable = this.eventAction.getAnalyticsKey()
        // A null key removes the "variable" parameter rather than leaving an earlier value in
        // place.
        if (variable == null) {
            it.stringParams.remove("variable")
        } else {
            it.stringParams.put("variable", variable)
        }

        // The duration is read from the shared Ref when the builder runs, not when it is
        // constructed.
        val value = this.durationMs.element
        if (value == null) {
            it.longParams.remove("value")
        } else {
            it.longParams.put("value", value)
        }

        FurnitureTracker.addFurnitureData(it, this.furniture)
    }
}
