/*
 * Shows a confirmation dialog in a bare activity, presses its positive button and checks that the
 * callback saw that button and the dialog closed. show() builds the dialog, sets a callback that
 * appends each button code to pressed, displays it, and hands back the underlying AlertDialog.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A confirmation (e.g. removing a cart line) hands the pressed button to its callback and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    /**
     * Button codes in the order the callback received them. JUnit creates a new test instance per
     * test method, so each test starts with an empty list.
     */
    private final List<Integer> pressed = new ArrayList<>();

    private AlertDialog show(FragmentActivity activity) {
        ConfirmDialog dialog = ConfirmDialog.Companion.create(true, "Delete", "Remove from cart?", "Delete", null);
        // The cast gives the lambda the Kotlin function type, which must return Unit.INSTANCE.
        dialog.setCallback((Function2<DialogInterface, Integer, Unit>) (d, which) -> {
            pressed.add(which);
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "delete");
        // The fragment transaction runs on the main looper, so getDialog() could still be null
        // before idling.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void positiveReachesCallbackAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialog alert = show(activity);
        assertTrue(alert.isShowing());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the dismissal run before isShowing() is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly one callback call, carrying the positive button's constant rather than a list
        // index.
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), pressed);
        assertFalse(alert.isShowing());
    }
}
