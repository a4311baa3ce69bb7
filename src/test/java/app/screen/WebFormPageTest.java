/*
 * Builds the web form screen directly from an intent that carries WebFormParameters, without going
 * through the cart. It then calls the screen's WebViewClient with hand-made link requests.
 * shouldOverrideUrlLoading returning false lets the web view load the link itself, and true means
 * the screen handled it instead. Idling the main looper after setup lets posted work run before
 * the loaded address is read.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrerel.osmose.android.activities.WebViewFormActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quote.WebFormParameters;

/**
 * The web form page opens its configured address; the page's own links load in it, while its
 * result address (the form sent) is not loaded but handled: the form shows its closing button.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFormPageTest {

    /** A link the page asks to open. */
    private static WebResourceRequest link(String url) {
        // A main-frame GET request with a gesture and no headers; only the URL varies between
        // calls.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void opensConfiguredAddressAndHandlesTheResultLink() {
        // The extra's key must match the one the screen reads, or the parameters are not found.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewFormActivity.class)
                .putExtra("WebFormParametersKey", new WebFormParameters("?product_ref=SOF-OSLO", "Oslo", "Blue"));
        WebViewFormActivity form = Robolectric.buildActivity(WebViewFormActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = form.findViewById(R.id.webview);
        // Expected: the configured main address with the first parameter appended as given; the
        // name and colour do not appear in it.
        assertEquals(form.getString(R.string.sender_webview_main_url) + "?product_ref=SOF-OSLO",
                shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A link under the main address is not overridden, so it loads in the page.
        assertFalse(client.shouldOverrideUrlLoading(page, link(form.getString(R.string.sender_webview_main_url) + "next")));

        // The success address is overridden, and the screen's main button then reads the close
        // text.
        assertTrue(client.shouldOverrideUrlLoading(page, link(form.getString(R.string.sender_webview_success_url))));
        assertEquals(form.getString(R.string.close), ((TextView) form.findViewById(R.id.webview_main_button)).getText().toString());
    }
}
