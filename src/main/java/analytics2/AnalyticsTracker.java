/*
 * Contract for an analytics back end: receive user id changes, events and named string properties.
 */
package analytics2;

public interface AnalyticsTracker {
    void onUserIdChanged(String userId);

    void track(AnalyticsEvent analyticsEvent);

    void trackProperty(String name, String value);
}
