/*
 * Sends a cart holding Oslo through the quote form, which is shown as the latest AlertDialog.
 * Every field except the e-mail is filled in, a store is chosen, and the positive button must
 * leave the dialog open with the e-mail's error and no mail started. The e-mail is then typed into
 * that same dialog and a second press must start the mail. Because the dialog stays the same
 * object, the second press works on the values typed for the first.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.project.FormType;

import com.google.android.material.textfield.TextInputLayout;
import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;

/**
 * The cart sent through the quote form: the form refuses an empty e-mail and stays open with the
 * e-mail's error; filled in, it mails the cart to the chosen store with the customer's details.
 */
public class QuoteFormTest extends CartScreen {

    /**
     * Looks the field up in the dialog's window, since the form's views belong to the dialog and
     * not to the cart screen.
     */
    private static void type(AlertDialog form, int field, String text) {
        ((EditText) form.getWindow().getDecorView().findViewById(field)).setText(text);
    }

    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = cartWith("Oslo").get();
        send(cart, FormType.QUOTE_FORM);

        AlertDialog form = latestDialog();
        ((Spinner) form.getWindow().getDecorView().findViewById(R.id.fragment_store_form_store_chooser)).setSelection(1);
        type(form, R.id.fragment_store_form_store_name, "Sample store");
        type(form, R.id.fragment_store_form_project_name, "Living room");
        type(form, R.id.fragment_store_form_room_surface, "20");
        type(form, R.id.fragment_store_form_first_name, "Jean");
        type(form, R.id.fragment_store_form_last_name, "Dupont");
        type(form, R.id.fragment_store_form_phone, "0123456789");
        type(form, R.id.fragment_store_form_address_street, "1 rue de la Paix");
        type(form, R.id.fragment_store_form_address_zipcode, "75002");
        type(form, R.id.fragment_store_form_address_city, "Paris");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // No e-mail: refused, the form stays with the e-mail's error.
        assertTrue(form.isShowing());
        // The error is set on the TextInputLayout two parents above the EditText; the cast fails
        // if that nesting changes.
        TextInputLayout email = (TextInputLayout) form.getWindow().getDecorView().findViewById(R.id.fragment_store_form_email).getParent().getParent();
        assertEquals(cart.getString(R.string.error_bad_email), String.valueOf(email.getError()));
        // No started activity means no mail was sent for the refused form.
        assertNull(shadowOf(cart).getNextStartedActivity());

        type(form, R.id.fragment_store_form_email, "jean.dupont@example.com");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        Intent mail = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("store@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // First and last name must be joined by a space, and postcode and city likewise, along
        // with the product's name.
        assertTrue(body, body.contains("Oslo") && body.contains("Jean Dupont") && body.contains("75002 Paris"));
    }
}
