/*
 * Drives the terms of use dialog in a Robolectric activity and checks, through the Firebase log
 * that ShadowLog captures, that a page view is logged only while the analytics switch was on at
 * the last acceptance. Each answer shows the dialog anew, sets the switch, clicks accept and
 * drains the main looper, so the consent takes effect before the next page view.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import analytics2.AnalyticsRegistry;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import app.dialogs.TermsOfUseDialogFragment;

import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * The user's analytics consent (the terms of use dialog's switch): events reach Firebase only once
 * the user has agreed, and stop again when the user withdraws.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConsentTest {
    /** The events Firebase logs (its "FA" log). */
    private static List<String> logged() {
        List<String> events = new ArrayList<>();
        // Each message of the FA tag counts as one event, so an empty list means nothing reached
        // Firebase.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) events.add(item.msg);
        return events;
    }

    /**
     * Showing and accepting both post work to the main looper, so it is idled after each; the
     * lookup relies on the dialog fragment being added under the TermsOfUseDialog tag.
     */
    private static void answerTerms(FragmentActivity activity, boolean analytics) {
        TermsOfUseDialogFragment.show(activity, activity.getSupportFragmentManager(), (d, which) -> Unit.INSTANCE, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TermsOfUseDialog");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ((SwitchCompat) dialog.findViewById(R.id.terms_of_use_dialog_analytics_switch)).setChecked(analytics);
        android.widget.Button accept = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue("the terms dialog shows an accept button", accept.isShown());
        accept.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsReachFirebaseOnlyWithTheUsersConsent() {
        // The app's factory (AppComponentFactory) hands the registry the Firebase logger.
        assertTrue(AnalyticsRegistry.tracker.delegate instanceof FirebaseAnalyticsLogger);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Before the user has answered, nothing is collected.
        AnalyticsTracker.EVENTS.validatePage(Screen.HOME);
        // The list itself is the failure message, so a failing check prints what was logged.
        assertTrue(logged().toString(), logged().isEmpty());

        answerTerms(activity, false);
        AnalyticsTracker.EVENTS.validatePage(Screen.CATALOG);
        assertTrue(logged().toString(), logged().isEmpty());

        answerTerms(activity, true);
        AnalyticsTracker.EVENTS.validatePage(Screen.CART);
        // Only the cart view counts: the two views before it were dropped, so the log holds
        // exactly one screen_view, for the cart.
        assertEquals(1, logged().size());
        assertTrue(logged().get(0), logged().get(0).contains("screen_view") && logged().get(0).contains("cart"));

        answerTerms(activity, false);
        AnalyticsTracker.EVENTS.validatePage(Screen.SETTINGS);
        // The size stays at one, so the settings view after the consent is withdrawn adds nothing.
        assertEquals(1, logged().size());
    }
}
