/*
 * Singleton helper that passes a block built from an integer to EventTracker.track.
 */
package app.rating;

public final class AppRatingTrigger {
    public static final AppRatingTrigger INSTANCE = new AppRatingTrigger();

    public static void trigger$default(AppRatingTrigger appRatingTrigger, int i, int i2, Object obj) {
        // Bit 0 of the mask i2 means the caller left out i, so i becomes 1.
        if ((i2 & 1) != 0) {
            i = 1;
        }
        appRatingTrigger.getClass();
        EventTracker.track(new CatalogRecyclerHost(i));
    }
}
