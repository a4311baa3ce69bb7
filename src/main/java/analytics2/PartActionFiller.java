/*
 * Fills an event for a chosen part: the furniture's fields come first, then part id, reference and
 * name, and the family only when one is given.
 */
package analytics2;

import com.talrerel.osmose.core.model.objects.server.Furniture;

public final class PartActionFiller {
    public static void fill(PartActionFiller partActionFiller, AnalyticsEvent analyticsEvent, Furniture furniture, long partId, String partRef, String partName, String partFamily) {
        partActionFiller.getClass();
        // Calling eventSender() builds the lazy FurnitureTracker on first use.
        AnalyticsRegistry.eventSender().getClass();
        FurnitureTracker.addFurnitureData(analyticsEvent, furniture);
        analyticsEvent.stringParams.put(ActionTextKey.PART_ID.getActionTextId(), String.valueOf(partId));
        analyticsEvent.stringParams.put(ActionTextKey.PART_REF.getActionTextId(), partRef);
        analyticsEvent.stringParams.put(ActionTextKey.PART_NAME.getActionTextId(), partName);
        // A null family leaves any earlier part_family entry in place instead of storing null.
        if (partFamily != null) {
            analyticsEvent.stringParams.put(ActionTextKey.PART_FAMILY.getActionTextId(), partFamily);
        }
    }
}
