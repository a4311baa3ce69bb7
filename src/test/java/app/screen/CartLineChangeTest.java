package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.catalog.Screen;
import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.util.List;

import org.junit.Test;

/**
 * A cart line's "visualize" button opens the configurator screen on a fresh copy of the line's
 * configuration (to be changed there); the line stays in the cart.
 */
public class CartLineChangeTest extends CartScreen {
    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = cartWithOsloAndBergen().get();

        row(cart, "Bergen").findViewById(R.id.item_cart_button_visualize).performClick();
        settle();

        // Its configuration is loaded off the main thread.
        Intent next = Screen.started(ConfiguratorActivity.class);
        assertNotNull("the configurator screen is started", next);
        List<Configuration> shown = ((ConfiguratorPresenter) AppContext.presenter()).pendingLoad.getSecond()
                .project.allConfigurations();
        assertEquals(1, shown.size());
        assertEquals("Bergen", shown.get(0).furniture().name());
        assertEquals(-1L, shown.get(0).getId());
        assertTrue(texts(cart).contains("Bergen"));
    }
}
