/*
 * Checks that emptying the cart from its toolbar menu and confirming leaves no lines, shows the
 * empty-cart sentence, and disables both the menu item and Send.
 */
package app.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MenuItem;


import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;

/** The toolbar's "Empty the cart", confirmed, takes every line out of the cart. */
public class CartEmptyTest extends CartScreen {
    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = cartWithOsloAndBergen().get();
        MenuItem empty = cart.getToolbarManager().toolbarViews.getMenuToolbar().getMenu().findItem(R.id.menu_empty_cart);
        // Enabled while the cart holds lines; the same MenuItem is checked again at the end, so
        // its state must change in place.
        assertTrue(empty.isEnabled());

        cart.onMenuItemClick(empty);
        settle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The cart can update after further main-loop work, so wait for the empty-cart sentence
        // before asserting.
        settleUntil(() -> texts(cart).contains(cart.getString(R.string.sentence_empty_cart)));

        assertTrue(texts(cart).contains(cart.getString(R.string.sentence_empty_cart)));
        assertFalse(texts(cart).contains("Oslo"));
        assertFalse(empty.isEnabled());
        assertFalse(cart.findViewById(R.id.fragment_cart_button_send).isEnabled());
    }
}
