/*
 * Builds a cart holding the Oslo and Bergen sofas and checks what the screen shows: each name,
 * reference and price, the total, no empty-cart sentence and an enabled Send button.
 */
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

/** The cart lists the furnitures put in it, each with its price, and their total. */
public class CartListTest extends CartScreen {
    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = cartWithOsloAndBergen().get();

        List<String> texts = texts(cart);
        // Passing the list as the message prints every shown text when an expected one is missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("Oslo", "SOF-OSLO", "EUR 1290", "Bergen", "SOF-BERG", "EUR 990")));
        // The total is the sum of the two line prices: EUR 1290 + EUR 990 = EUR 2280.
        assertEquals("EUR 2280", ((TextView) cart.findViewById(R.id.fragment_cart_total)).getText().toString());
        assertFalse(texts.contains(cart.getString(R.string.sentence_empty_cart)));
        assertTrue(cart.findViewById(R.id.fragment_cart_button_send).isEnabled());
    }
}
