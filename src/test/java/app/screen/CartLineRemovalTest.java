/*
 * Removes the Bergen line through its row's remove button and the confirmation dialog, then checks
 * that only Oslo remains and the total drops to Oslo's price.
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

/** A line removed from the cart (its remove button, confirmed) leaves it, and the total follows. */
public class CartLineRemovalTest extends CartScreen {
    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = cartWithOsloAndBergen().get();

        row(cart, "Bergen").findViewById(R.id.item_cart_button_remove).performClick();
        settle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Wait for Bergen to leave the shown texts, since the list can redraw after the settles
        // above.
        settleUntil(() -> !texts(cart).contains("Bergen"));

        List<String> texts = texts(cart);
        assertFalse(texts.toString(), texts.contains("Bergen"));
        assertTrue(texts.contains("Oslo"));
        // With both lines the total is EUR 2280; taking out Bergen's EUR 990 leaves EUR 1290,
        // which is Oslo's own price.
        assertEquals("EUR 1290", ((TextView) cart.findViewById(R.id.fragment_cart_total)).getText().toString());
    }
}
