/*
 * Fades a gone view in with a 500 ms delay. It checks that the view is still gone at 400 ms of the
 * main looper's clock, then visible at full alpha at 600 ms.
 */
package app.ui5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A delayed transition (the splash and drawer views') plays once its delay has passed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewAnimatorTest {

    @Test
    public void delayedFadeInShowsTheViewAfterItsDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        view.setVisibility(View.GONE);
        activity.setContentView(view);
        ViewAnimator animator = new ViewAnimator(view, TransitionType.ALPHA_IN);
        animator.setDelay(500);
        // With INSTANT, the test expects alpha 1 right after the delay, with no frames to advance.
        animator.setAnimType(ScrollMode.INSTANT);

        animator.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, view.getVisibility());

        // 200 ms more brings the clock to 600 ms, past the 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
