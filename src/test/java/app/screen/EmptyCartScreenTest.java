package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An empty cart says so and cannot be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyCartScreenTest {

    @Test
    public void emptyCartShowsItsMessageAndCannotBeSent() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView empty = cart.findViewById(android.R.id.empty);
        assertTrue(empty.isShown());
        assertEquals(cart.getString(R.string.sentence_empty_cart), empty.getText().toString());
        assertFalse(cart.findViewById(R.id.fragment_cart_button_send).isEnabled());
    }
}
