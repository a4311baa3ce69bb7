/*
 * Checks the sending rules directly on a freshly set-up CartActivity, without building a cart the
 * way the screen tests do. Each test hands an empty list to the sender controller, idles the main
 * looper, and inspects the resulting dialogs and started intents. Because online() is never called
 * here, the network reports no internet capability, which the web-form test relies on.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.configurator.CatalogViewMode;
import app.project.FormType;

import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.WebViewFormActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sender.SenderControllerImpl;

/**
 * The rules the cart's sending rests on: a way that needs the internet is not started offline, and
 * the quote form checks each field it shows (a store chosen, a 10-digit phone, a 5-character postal
 * code, a room surface above 0) before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CartSendRulesTest {

    /**
     * Sets up the cart screen with no lines and idles the main looper before and after sendItems,
     * so any dialog or intent it produces exists before the test looks.
     */
    private static CartActivity send(FormType way) {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((SenderControllerImpl) cart.getController(CatalogViewMode.SENDER_IN_ACTIVITY)).sendItems(List.of(), way, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return cart;
    }

    /** Whether the screen started the activity (by class name) or, for null, a mail. */
    private static boolean started(CartActivity cart, String activity) {
        // Drains recorded started intents in order; each getNextStartedActivity call removes one,
        // so a later call on the same cart only sees intents not yet read.
        for (Intent intent = shadowOf(cart).getNextStartedActivity(); intent != null; intent = shadowOf(cart).getNextStartedActivity()) {
            // A null class name means any ACTION_SEND_MULTIPLE intent counts as a mail; otherwise
            // the component's class name must match exactly.
            if (activity == null ? Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())
                    : intent.getComponent() != null && activity.equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static View field(AlertDialog form, int id) {
        return form.getWindow().getDecorView().findViewById(id);
    }

    private static CharSequence error(AlertDialog form, int id) {
        // The EditText sits two levels below its TextInputLayout, which holds the error message; a
        // different nesting would make this cast fail.
        return ((TextInputLayout) field(form, id).getParent().getParent()).getError();
    }

    @Test
    public void webFormIsNotOpenedOffline() {
        CartActivity cart = send(FormType.WEBVIEW_URL_PARAMETERS_FORM);

        assertFalse(started(cart, WebViewFormActivity.class.getName()));
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        // Offline, the no-network sentence is shown in a dialog instead of starting the web form.
        assertTrue(CartScreen.texts(message.getWindow().getDecorView()).contains(cart.getString(R.string.sentence_no_network)));
    }

    @Test
    public void quoteFormRefusesEachWrongField() {
        CartActivity cart = send(FormType.QUOTE_FORM);
        // Every field gets a value, but four are wrong: the store chooser keeps its starting
        // state, the phone has 9 digits, the postal code has 4 characters and the surface is 0.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) field(form, R.id.fragment_store_form_first_name)).setText("Jean");
        ((EditText) field(form, R.id.fragment_store_form_last_name)).setText("Dupont");
        ((EditText) field(form, R.id.fragment_store_form_email)).setText("jean.dupont@example.com");
        ((EditText) field(form, R.id.fragment_store_form_phone)).setText("012345678");
        ((EditText) field(form, R.id.fragment_store_form_address_zipcode)).setText("7500");
        ((EditText) field(form, R.id.fragment_store_form_room_surface)).setText("0");

        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The form stays open when validation fails; the missing store is flagged by red text on
        // the spinner's selected view, not by an error message.
        assertTrue(form.isShowing());
        assertEquals(Color.RED, ((TextView) ((Spinner) field(form, R.id.fragment_store_form_store_chooser)).getSelectedView()).getCurrentTextColor());
        assertEquals(cart.getString(R.string.sentence_warning_empty_phone), String.valueOf(error(form, R.id.fragment_store_form_phone)));
        assertEquals(cart.getString(R.string.sentence_warning_empty_address), String.valueOf(error(form, R.id.fragment_store_form_address_zipcode)));
        assertEquals(cart.getString(R.string.sentence_warning_empty_room_surface), String.valueOf(error(form, R.id.fragment_store_form_room_surface)));
        // Right fields carry no error; the optional empty street and city pass.
        assertNull(error(form, R.id.fragment_store_form_email));
        assertNull(error(form, R.id.fragment_store_form_address_street));
        // No mail intent was recorded, so nothing was sent.
        assertFalse(started(cart, null));
    }
}
