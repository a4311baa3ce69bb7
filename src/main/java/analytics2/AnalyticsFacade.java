/*
 * Sends user actions and a support status to the shared tracker kept in AnalyticsRegistry. An
 * action is wrapped in an ActionEventBuilder, turned into an AnalyticsEvent and passed to the
 * delegating tracker. A support status goes straight to the current delegate as a named property.
 */
package analytics2;

import java.util.HashMap;

public final class AnalyticsFacade {
    public static void track(UserAction userAction, String detail) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userAction, "eventAction");
        HashMap hashMap = AnalyticsRegistry.eventParams;
                ActionEventBuilder builder = new ActionEventBuilder(userAction, detail);
        AnalyticsEvent event = AnalyticsEvent.action(builder);
        AnalyticsRegistry.tracker.track(event);
    }

    /**
     * Default-argument entry point: when bit 2 of mask is set the detail falls back to null, so
     * track$default(a, action, x, 2, null) tracks with no detail; getClass makes a null facade
     * throw before anything is sent.
     */
    public static void track$default(AnalyticsFacade analyticsFacade, UserAction userAction, String detail, int mask, Object marker) {
        String actualDetail = (mask & 2) != 0 ? null : detail;
        analyticsFacade.getClass();
        track(userAction, actualDetail);
    }

    /**
     * Reports the status under the markerless compatibility key, so SUPPORTED becomes the property
     * markerless=supported; nothing is sent while no delegate is set.
     */
    public static void trackSupport(SupportStatus supportStatus) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(supportStatus, "support");
        HashMap hashMap = AnalyticsRegistry.eventParams;
        String analyticsKey = CompatibilityCheck.MARKERLESS_COMPATIBILITY.getAnalyticsKey();
        String analyticsKey2 = supportStatus.getAnalyticsKey();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsKey, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsKey2, "value");
        AnalyticsTracker analyticsTracker = AnalyticsRegistry.tracker.delegate;
        if (analyticsTracker != null) {
            analyticsTracker.trackProperty(analyticsKey, analyticsKey2);
        }
    }
}
