package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;

/**
 * From the program's start, the cart opened from the drawer with nothing put in it says so and
 * cannot be sent.
 */
public class EmptyCartScreenTest extends CartScreen {

    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = CartScreen.<CartActivity>open((BaseActivity) run(), NavigationDestination.CART).get();

        TextView empty = cart.findViewById(android.R.id.empty);
        assertTrue(empty.isShown());
        assertEquals(cart.getString(R.string.sentence_empty_cart), empty.getText().toString());
        assertFalse(cart.findViewById(R.id.fragment_cart_button_send).isEnabled());
    }
}
