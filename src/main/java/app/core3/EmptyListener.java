package app.core3;

import analytics2.AnalyticsEvent;
import analytics2.AnalyticsTracker;

/**
 * Tracker that drops every event, property and user id change; each method has an empty body.
 */
public class EmptyListener implements AnalyticsTracker {
    @Override
    public void trackProperty(String action, String label) {
        // not implemented here.
    }

    @Override
    public void track(AnalyticsEvent analyticsEvent) {
        // not implemented here.
    }

    @Override
    public void onUserIdChanged(final String userId) {
        // not implemented here.
    }
}
