package app.rating;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlin.jvm.internal.Ref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rating prompt's rules as the configurator's answers store them (ConfiguratorPresenter): a
 * postponed prompt comes back after that many starts of the app; once the unhappy user's answer
 * is stored it does not come back.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPostponeTest {
    private static boolean eligible() {
        Ref.BooleanRef shouldShow = new Ref.BooleanRef();
        EventTracker.track(new RatingEligibilityCheck(shouldShow));
        return shouldShow.element;
    }

    private static void starts(int count) {
        for (int i = 0; i < count; i++) EventTracker.track(AppStartEvent.INSTANCE);
    }

    /** No answer, no postponement, no start counted (the preferences outlive a test in this JVM). */
    @Before
    public void reset() {
        AppRatingTrigger.trigger$default(AppRatingTrigger.INSTANCE, 0, 0, null);
        EventTracker.trackWithDefaults$default(EventTracker.INSTANCE, 0, 0, 3, null);
    }

    @Test
    public void postponedPromptComesBackAfterThatManyStarts() {
        assertTrue(eligible());
        // "Later": postponed by 1 start.
        AppRatingTrigger.trigger$default(AppRatingTrigger.INSTANCE, 1, 0, null);
        assertFalse(eligible());
        starts(1);
        assertTrue(eligible());
        // Accepted: postponed by 6 starts.
        AppRatingTrigger.trigger$default(AppRatingTrigger.INSTANCE, 6, 0, null);
        starts(5);
        assertFalse(eligible());
        starts(1);
        assertTrue(eligible());
    }

    @Test
    public void unhappyUsersAnswerStopsThePrompt() {
        EventTracker.track(new RatingStateUpdate(2));
        starts(10);
        assertFalse(eligible());
    }
}
