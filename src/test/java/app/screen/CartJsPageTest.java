package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.project.FormType;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;

/**
 * The cart sent to the shop's cart page: the page opens over the cart on its configured address,
 * and once loaded it is handed the cart's products through its JS function.
 */
public class CartJsPageTest extends CartScreen {
    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = cartWithOsloAndBergen().get();
        send(cart, FormType.WEBVIEW_JS_CART);

        WebView page = cart.findViewById(R.id.top_container).findViewById(R.id.webview);
        assertEquals(cart.getString(R.string.web_form_link), shadowOf(page).getLastLoadedUrl());

        // The page has loaded (Robolectric's web view loads nothing itself): started, then finished.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        settle();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:" + cart.getString(R.string.web_cart_js_function) + "('"));
        assertTrue(script, script.contains("SOF-OSLO") && script.contains("SOF-BERG"));
    }
}
