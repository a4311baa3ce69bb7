/*
 * Turns store mode on through its stored preference, taps the settings entry and answers the
 * unlock dialog twice. A wrong password must set the field's error, keep the dialog open and leave
 * the settings list empty. The default password must close the dialog, clear the error and let the
 * rows appear.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.settings.AppPreferences;

/**
 * In store mode (the settings' switch, or the store's inactivity, sets it) the settings open
 * behind a password: a wrong password is refused and the settings stay hidden; the user's
 * password shows them.
 */
public class StoreModeUnlockScreenTest extends SettingsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        // Set before the tap, so the settings entry already finds store mode on.
        AppPreferences.setBoolean(home, "STORE_MODE", true);
        tapSettings();
        idle(10);
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.unlock_setting), shadowOf(unlock).getTitle().toString());
        TextInputLayout field = unlock.findViewById(R.id.dialog_input_text_layout);
        ViewGroup list = home.findViewById(R.id.fragment_settings_recycler);

        enter(unlock, "not-the-password");
        // The error may come later, so this polls one idle step at a time, for at most 30 seconds
        // of real time, until the field has one.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && field.getError() == null; ) {
            idle(1);
        }
        assertEquals(string(R.string.sentence_fail_login), String.valueOf(field.getError()));
        assertTrue(unlock.isShowing());
        assertEquals(0, list.getChildCount());

        enter(unlock, string(R.string.default_password));
        // rows() waits up to 30 seconds for the list, which is expected to fill only once the
        // password is accepted.
        assertFalse(rows().isEmpty());
        assertFalse(unlock.isShowing());
        assertNull(field.getError());
    }

    private void enter(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.dialog_input_text_edittext)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Each step advances the main looper's clock by 100 ms and sleeps 20 ms of real time, so work
     * posted from other threads can reach the looper. For example, idle(10) covers one second of
     * looper time.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
