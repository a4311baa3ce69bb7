package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.settings.AppPreferences;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.activities.WebViewClassicActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web pages: the drawer's "Website" entry opens the in-app web page on the configured link,
 * its "Your feedback" entry the configured feedback form for the user logged in, the toolbar's
 * "Chat" opens the configured chat page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLinkScreenTest {

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void websiteEntryOpensConfiguredLink() {
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String website = cart.getString(R.string.website_in_menu);
        View entry = findText(cart.findViewById(R.id.activity_base_drawer_menu), website);
        assertNotNull(website, entry);
        ((View) entry.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(WebViewClassicActivity.class.getName(), next.getComponent().getClassName());
        WebViewClassicActivity page = Robolectric.buildActivity(WebViewClassicActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(cart.getString(R.string.web_link), shadowOf(webView).getLastLoadedUrl());
        assertEquals(website, ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
    }

    @Test
    public void feedbackEntryOpensConfiguredFormForTheUser() {
        AppPreferences.preferences.edit().putString("LOGIN", "anna@example.com").commit();
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String feedback = cart.getString(R.string.your_feedback);
        View entry = findText(cart.findViewById(R.id.activity_base_drawer_menu), feedback);
        assertNotNull(feedback, entry);
        ((View) entry.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(cart).getNextStartedActivity();
        WebViewClassicActivity page = Robolectric.buildActivity(WebViewClassicActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/your-feedback?email=anna@example.com",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(feedback, ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
    }

    @Test
    public void chatOpensConfiguredChatPage() {
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View chat = findText(cart.findViewById(R.id.activity_base_menu_toolbar), cart.getString(R.string.chat));
        assertNotNull(chat);
        chat.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(cart.getString(R.string.chat_url), opened.getDataString());
    }
}
