package app.rating;

import ag.s_2;

import app.datalayer.factory.DataAccessors;
import app.datalayer.factory.DataLayer;

import mg.b_2;

import xe.a_2;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();
    /**
     * Created through the initializer rather than on class load.
     */
    public static final s_2 tracker = a_2.e1(TrackerInitializer.INSTANCE);

    /**
     * Mask bit 0 defaults the first value to 0 and bit 1 the second; note the constructor takes
     * them in swapped order.
     */
    public static void trackWithDefaults$default(EventTracker eventTracker, int i, int i2, int i3, Object obj) {
        if ((i3 & 1) != 0) {
            i = 0;
        }
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        eventTracker.getClass();
        track(new VideoPlayerHost(i2, i));
    }

    /**
     * Runs the block against the stored preferences of the data layer.
     */
    public static void track(b_2 block) {
        DataLayer.Companion.getClass();
        block.invoke(DataAccessors.getPreferencesData());
    }
}
