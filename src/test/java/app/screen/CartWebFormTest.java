package app.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.project.FormType;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.WebViewFormActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The cart's line sent to the web form: the form page opens on the form address with the product
 * and its colours as parameters, under the furniture's name.
 */
public class CartWebFormTest extends CartScreen {
    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = cartWith("Oslo").get();
        send(cart, FormType.WEBVIEW_URL_PARAMETERS_FORM);

        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(WebViewFormActivity.class.getName(), next.getComponent().getClassName());
        WebViewFormActivity form = Robolectric.buildActivity(WebViewFormActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = form.findViewById(R.id.webview);
        assertEquals(cart.getString(R.string.sender_webview_main_url) + "?product_ref=SOF-OSLO+-+Oslo&color_ref=",
                shadowOf(page).getLastLoadedUrl());
        assertEquals("Oslo - ", ((android.widget.TextView) form.findViewById(R.id.webview_title)).getText().toString());
    }
}
