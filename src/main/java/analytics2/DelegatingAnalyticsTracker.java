/*
 * Forwards tracker calls to a replaceable delegate, doing nothing while it is null. Before an
 * event is forwarded, screenshot-generator mode drops it, and otherwise every string parameter is
 * cut to at most 100 characters.
 */
package analytics2;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DelegatingAnalyticsTracker implements AnalyticsTracker {
    /**
     * Public and mutable; whatever is assigned here receives every event that passes through
     * AnalyticsRegistry.tracker.
     */
    public AnalyticsTracker delegate;

    @Override // analytics2.AnalyticsTracker
    public final void trackProperty(String name, String value) {
        AnalyticsTracker analyticsTracker = this.delegate;
        if (analyticsTracker != null) {
            analyticsTracker.trackProperty(name, value);
        }
    }

    @Override // analytics2.AnalyticsTracker
    public final void track(AnalyticsEvent analyticsEvent) {
        // Checked before the delegate, so in this mode events are dropped even with a delegate
        // set, while properties and user id changes still pass.
        if (ModelConfiguration.isScreenshotGenerator) {
            return;
        }
        AnalyticsTracker analyticsTracker = this.delegate;
        if (analyticsTracker != null) {
            LinkedHashMap linkedHashMap = analyticsEvent.stringParams;
            // Builds a copy in the same insertion order: a 250-character value becomes its first
            // 100 characters, shorter values stay as they are.
            LinkedHashMap linkedHashMap2 = new LinkedHashMap(kotlin.collections.MapsKt.mapCapacity(linkedHashMap.size()));
            for (Object obj : linkedHashMap.entrySet()) {
                linkedHashMap2.put(((Map.Entry) obj).getKey(), kotlin.text.StringsKt.take((String) ((Map.Entry) obj).getValue(), 100));
            }
            // Replaces the event's map, so the caller's event holds the truncated values after
            // this call.
            analyticsEvent.stringParams = new LinkedHashMap(linkedHashMap2);
            analyticsTracker.track(analyticsEvent);
        }
    }

    @Override // analytics2.AnalyticsTracker
    public final void onUserIdChanged(String userId) {
        AnalyticsTracker analyticsTracker = this.delegate;
        if (analyticsTracker != null) {
            analyticsTracker.onUserIdChanged(userId);
        }
    }
}
