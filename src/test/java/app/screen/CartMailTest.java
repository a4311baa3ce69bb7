package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The cart's Send button mails the cart (the app sends it by e-mail): the mail app gets the cart's
 * lines for the configured address; back from it, the cart offers to be emptied, and is.
 */
public class CartMailTest extends CartScreen {
    @Override
    @Test
    public void start() throws Exception {
        ActivityController<CartActivity> controller = cartWithOsloAndBergen();
        CartActivity cart = controller.get();

        cart.findViewById(R.id.fragment_cart_button_send).performClick();
        settle();

        Intent mail = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(cart.getString(R.string.sender_email_default_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Oslo") && body.contains("Bergen"));

        // Back from the mail app.
        controller.pause().stop().restart().start().resume();
        settle();
        AlertDialog offer = latestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        settleUntil(() -> texts(cart).contains(cart.getString(R.string.sentence_empty_cart)));

        assertTrue(texts(cart).contains(cart.getString(R.string.sentence_empty_cart)));
        assertFalse(cart.findViewById(R.id.fragment_cart_button_send).isEnabled());
    }
}
