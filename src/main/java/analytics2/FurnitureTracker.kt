/*
 * Measures how long each furniture stays shown in a 3D mode and reports it. trackFurniture stores
 * a start time in AnalyticsRegistry.eventParams under a key combined from the event and furniture
 * hashes, and for 360 and AR it also launches an EventSendJob with a record. trackFurnitureEnd
 * removes that start and, past three seconds, tracks a timing event and an action event.
 * trackRemovedConfigurations and trackProjectDeleted end the timers of furniture that left a
 * project, and trackAllFurniture starts timers for every configuration, so an end only reports
 * something after a matching start.
 */
package analytics2

import app.events.AnalyticsEventRecord
import app.util2.CommonUtils.combineHash
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.server.Furniture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class FurnitureTracker {
    fun trackRemovedConfigurations(
        mode3d: Mode3d,
        removedConfigurations: Collection<Configuration>,
        project: Project?
    ) {
        // Configurations still in the project; a null project counts as empty, so every removed
        // furniture is ended.
        val configurations = project?.allConfigurations() ?: emptyList()
        if (!removedConfigurations.isEmpty()) {
            // Modes that toEventAction maps to null are not timed, so nothing is ended for them.
            val toolboxMode = toEventAction(mode3d)
            if (toolboxMode != null) {
                // With nothing left in the project, each removed furniture is ended directly; a
                // repeated furniture finds its start already removed and reports nothing.
                if (configurations.isEmpty()) {
                    for (configuration in removedConfigurations) {
                        trackFurnitureEnd(toolboxMode, configuration.furniture())
                    }
                    return
                }
                // Furniture still used by the remaining configurations is not ended
                val furnitureToCheck =
                    removedConfigurations.map { it.furniture() }.toMutableSet()
                val iterator: Iterator<Configuration?> = configurations.iterator()
                while (iterator.hasNext()) furnitureToCheck.remove((iterator.next() as Configuration).furniture())
                val removedFurnitureIterator: Iterator<Furniture?> = furnitureToCheck.iterator()
                while (removedFurnitureIterator.hasNext()) trackFurnitureEnd(
                    toolboxMode,
                    removedFurnitureIterator.next()
                )
            }
        }
    }

    /**
     * Removing the start means a second call for the same event and furniture reports nothing; a
     * null furniture or a pair with no stored start is ignored.
     */
    fun trackFurnitureEnd(eventAction: ConfiguratorEvent, furniture: Furniture?) {
        if (furniture != null) {
            val start = AnalyticsRegistry.eventParams.remove(
                combineHash(
                    eventAction.hashCode(),
                    furniture.hashCode()
                )
            )
            if (start != null) {
                // Example: a start of 10000 ms and a current time of 14500 ms give 4500 ms, which
                // passes the check below, while exactly 3000 ms does not.
                val duration = System.currentTimeMillis() - start.toLong()
                val durationMs = Ref.ObjectRef<Long?>()
                durationMs.element = duration
                // Only displays lasting more than three seconds are reported
                if (duration > 3000L) {
                    // The timing event is tracked first and the action event second, and both
                    // carry the furniture fields.
                    val event = AnalyticsEvent.timing(
                        FurnitureTimingEventBuilder(eventAction, durationMs, this, furniture)
                    )
                    AnalyticsRegistry.tracker.track(event)
                    AnalyticsRegistry.tracker.track(
                        AnalyticsEvent.action(
                            FurnitureActionEventBuilder(
                                eventAction,
                                this,
                                furniture
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Tracks one action event at once, with no timing and no start time touched; a null furniture
     * is ignored.
     */
    fun trackFurnitureAction(eventAction: ConfiguratorEvent, furniture: Furniture?) {
        if (furniture != null) {
            val event =
                AnalyticsEvent.action(FurnitureCancelEventBuilder(eventAction, this, furniture))
            AnalyticsRegistry.tracker.track(event)
        }
    }

    /**
     * Passing null as the project makes every configuration count as removed with none remaining,
     * so all their timers are ended.
     */
    fun trackProjectDeleted(mode3d: Mode3d, project: Project?) {
        val projectConfigurations =
            project?.allConfigurations() ?: emptyList()
        trackRemovedConfigurations(mode3d, projectConfigurations, null)
    }

    companion object {
        @JvmStatic
        fun addFurnitureData(eventData: AnalyticsEvent, furniture: Furniture) {
            // The id, reference and name are always written, while the family is written only when
            // non-null, so some events lack that key.
            eventData.stringParams.put(ActionTextKey.PRODUCT_ID.actionTextId, furniture.id().toString())
            eventData.stringParams.put(ActionTextKey.PRODUCT_REF.actionTextId, furniture.reference())
            eventData.stringParams.put(ActionTextKey.PRODUCT_NAME.actionTextId, furniture.name())
            val family = furniture.family()
            if (family != null) eventData.stringParams.put(
                ActionTextKey.PRODUCT_FAMILY.actionTextId,
                family
            )
        }

        /**
         * FREEZE and FREEZE_WHITE_PAGE map to one event, so the same furniture shares one timer
         * key across both; unlisted modes return null and callers then skip tracking.
         */
        fun toEventAction(mode: Mode3d): ConfiguratorEvent? {
            when (mode) {
                Mode3d.VIEWER -> return ConfiguratorEvent.MODE_360
                Mode3d.AR -> return ConfiguratorEvent.MODE_AR
                Mode3d.FREEZE, Mode3d.FREEZE_WHITE_PAGE -> return ConfiguratorEvent.MODE_FREEZE
                Mode3d.FREEZE_PRECOMPUTED -> return ConfiguratorEvent.MODE_FREEZE_PRECOMPUTED
                else -> return null
            }
        }

        /**
         * doNotReplaceTime is true, so furniture already being timed keeps its first start;
         * configurations without furniture are skipped.
         */
        fun trackAllFurniture(mode3d: Mode3d, project: Project, withoutAnalytics: Boolean = false) {
            val toolboxMode = toEventAction(mode3d)
            if (toolboxMode != null) {

                for (configuration in project.allConfigurations()) {
                    val furniture = configuration.furniture()
                    if (furniture != null) {
                        trackFurniture(
                            toolboxMode,
                            furniture,
                            doNotReplaceTime = true,
                            withoutAnalytics
                        )
                    }
                }
            }
        }

        fun trackFurniture(
            eventAction: ConfiguratorEvent,
            furniture: Furniture?,
            doNotReplaceTime: Boolean,
            withoutAnalytics: Boolean = false
        ) {
            if (furniture != null) {
                val now = System.currentTimeMillis()
                val key = combineHash(eventAction.hashCode(), furniture.hashCode())
                // The start is written when replacing is allowed or no start exists yet, so
                // repeated calls with doNotReplaceTime true do not reset a running duration.
                if (!doNotReplaceTime || !AnalyticsRegistry.eventParams.containsKey(key)) {
                    AnalyticsRegistry.eventParams[key] = now
                }

                if (!withoutAnalytics) {
                    // Only MODE_360 and MODE_AR give a record name, AR choosing it by platform;
                    // any other event leaves it null and sends nothing.
                    var eventName : String? = null
                    when (eventAction) {
                        ConfiguratorEvent.MODE_360 -> eventName = "360"
                        ConfiguratorEvent.MODE_AR -> {
                            eventName = if (ModelConfiguration.isiOS) {
                                "usdz_configurated"
                            } else {
                                "glb_configurated"
                            }
                        }
                        else -> {
                        }
                    }
                    if (eventName != null) {
                        // The record id keeps its default value
                        val record = AnalyticsEventRecord(
                            timestamp = now / 1000L,
                            action = eventName,
                            catalogId = furniture.catalog().id,
                            furnitureId = furniture.id(),
                            furnitureReference = furniture.internalReference(),
                            furnitureClientReference = furniture.reference(false, false, false)
                        )
                        // The send runs as a coroutine in EventSender's job scope, so this method
                        // returns without waiting for it.
                        EventSender.jobRegistry.scope.launch { EventSendJob(record).invoke() }
                    }
                }
            }
        }
    }
}
