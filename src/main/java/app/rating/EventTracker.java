/*
 * Runs tracking blocks against the data layer's preferences data, and holds a tracker that is
 * created lazily on first access.
 */
package app.rating;

import kotlin.Lazy;

import app.datalayer.factory.DataLayer;

import kotlin.jvm.functions.Function1;

import kotlin.LazyKt;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();
    public static final Lazy tracker = LazyKt.lazy(TrackerInitializer.INSTANCE);

    public static void trackWithDefaults$default(EventTracker eventTracker, int i, int i2, int i3, Object obj) {
        if ((i3 & 1) != 0) {
            i = 0;
        }
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        eventTracker.getClass();
        // The arguments are passed swapped, i2 first and then i; with mask 3 both are 0.
        track(new VideoPlayerHost(i2, i));
    }

    public static void track(Function1 block) {
        DataLayer.Companion.getClass();
        // Each block receives the preferences object fetched from DataLayer at the time of the
        // call.
        block.invoke(DataLayer.getPreferencesData());
    }
}
