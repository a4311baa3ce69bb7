package app.screenb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import analytics2.AnalyticsEvent;
import analytics2.AnalyticsRegistry;
import analytics2.AnalyticsTracker;

import app.cart.CartAction;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.core.AppComponents;
import app.core3.ArModeConfiguration;
import app.rating.AppRatingTrigger;
import app.rating.EventTracker;
import app.rating.FeedbackKind;
import app.visualization.ConfiguratorScreen;
import app.visualization.ShadowGlesCheck;

import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rating prompt, for a host whose navigator asks for the app's rating (this build's navigator
 * asks for no feedback: the test gives the app one that does). Closing the configurator without
 * saving shows the prompt; its answer closes the screen, and the next close does not prompt again.
 */
@Config(shadows = ShadowGlesCheck.class)
public class RatingPromptScreenTest extends ConfiguratorScreen {
    private final Context context = RuntimeEnvironment.getApplication();
    private ConfiguratorActivity shown;

    /** Opens Oslo in the configurator for a host asking for the rating, with no answer stored, and closes it without saving. */
    private Dialog closeWithRatingHost() throws Exception {
        shown = openOnFurniture(100L);
        Field navigator = AppComponents.class.getDeclaredField("flagSource");
        navigator.setAccessible(true);
        navigator.set(AppComponents.instance, new ArModeConfiguration(context) {
            @Override
            public FeedbackKind getFeedbackKind() {
                return FeedbackKind.APP_RATING;
            }
        });
        AppRatingTrigger.trigger$default(AppRatingTrigger.INSTANCE, 0, 0, null);
        EventTracker.trackWithDefaults$default(EventTracker.INSTANCE, 0, 0, 3, null);
        close();
        assertNotNull("the rating prompt is shown", prompt());
        assertFalse(shown.isFinishing());
        assertEquals(context.getString(R.string.sentence_rating_test), message(prompt().getDialog()));
        return prompt().getDialog();
    }

    /** "Close" of the project-saving question: the exit asks for the rating first. */
    private void close() throws InterruptedException {
        ((ConfiguratorPresenter) AppContext.presenter()).handleInput(CartAction.PROJECT_SAVING_DENIED);
        frames(3);
    }

    private DialogFragment prompt() {
        return (DialogFragment) shown.getSupportFragmentManager().findFragmentByTag("WaitingDialogTagRATING");
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_rating_message)).getText().toString();
    }

    /** The prompt closed, the configurator closes, and closing it again does not prompt. */
    private void assertAnsweredAndNotAskedAgain() throws InterruptedException {
        assertNull("the prompt is closed", prompt());
        assertTrue("the configurator is closed", shown.isFinishing());
        close();
        assertNull(prompt());
        // A finishing screen's pause waits for the GL thread to destroy its view (none runs here).
        screen = null;
    }

    @Override
    @Test
    public void start() throws Exception {
        Dialog dialog = closeWithRatingHost();
        // "Next time": postponed by one start.
        dialog.findViewById(R.id.dialog_rating_later).performClick();
        frames(3);
        assertAnsweredAndNotAskedAgain();
    }

    /** "No" asks what went wrong, with the causes to pick; the answer sent is kept: no more prompt. */
    @Test
    public void aDislikedAppIsAskedWhyThenNotAgain() throws Exception {
        Dialog dialog = closeWithRatingHost();
        dialog.findViewById(R.id.dialog_rating_negative).performClick();
        frames(3);
        assertEquals(context.getString(R.string.sentence_rating_unhappy), message(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_choices).getVisibility());
        assertEquals(context.getString(R.string.send),
                ((TextView) dialog.findViewById(R.id.dialog_rating_positive)).getText().toString());

        dialog.findViewById(R.id.dialog_rating_positive).performClick();
        frames(3);
        assertAnsweredAndNotAskedAgain();
    }

    /** The cause checked among the choices is reported with the answer sent. */
    @Test
    public void theCheckedCauseIsReportedWhenSent() throws Exception {
        Dialog dialog = closeWithRatingHost();
        List<AnalyticsEvent> sent = new ArrayList<>();
        AnalyticsRegistry.tracker.delegate = new AnalyticsTracker() {
            public void onUserIdChanged(String userId) { }
            public void track(AnalyticsEvent event) { sent.add(event); }
            public void trackProperty(String name, String value) { }
        };
        dialog.findViewById(R.id.dialog_rating_negative).performClick();
        frames(3);
        RadioGroup causes = dialog.findViewById(R.id.dialog_rating_choices_group);
        for (int i = 0; i < causes.getChildCount(); i++) {
            if (context.getString(R.string.sentence_rating_cause_ar).equals(((TextView) causes.getChildAt(i)).getText().toString())) {
                causes.getChildAt(i).performClick();
            }
        }
        dialog.findViewById(R.id.dialog_rating_positive).performClick();
        frames(3);
        assertAnsweredAndNotAskedAgain();

        List<String> reported = new ArrayList<>();
        for (AnalyticsEvent event : sent) {
            if ("ratingBad".equals(event.stringParams.get("action"))) {
                reported.add(event.stringParams.get("label"));
            }
        }
        assertEquals(List.of("ar_problems"), reported);
    }
}
