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

import com.talrerel.osmose.android.activities.WebViewClassicActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import start.AppStart;

/**
 * The web pages, from the program's start: the home's drawer's "Website" entry opens the in-app
 * web page on the configured link, its "Your feedback" entry the configured feedback form for the
 * user logged in, the toolbar's "Chat" opens the configured chat page.
 */
public class WebLinkScreenTest extends AppStart {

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

    /** Taps the drawer's entry [text] of [home]; the web page it opens. */
    private static WebViewClassicActivity openFromDrawer(Activity home, String text) {
        View entry = findText(home.findViewById(R.id.activity_base_drawer_menu), text);
        assertNotNull(text, entry);
        ((View) entry.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewClassicActivity.class.getName(), next.getComponent().getClassName());
        WebViewClassicActivity page = Robolectric.buildActivity(WebViewClassicActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
        return page;
    }

    @Override
    @Test
    public void start() throws Exception {
        Activity home = run();

        WebViewClassicActivity website = openFromDrawer(home, home.getString(R.string.website_in_menu));
        assertEquals(home.getString(R.string.web_link), shadowOf((WebView) website.findViewById(R.id.webview)).getLastLoadedUrl());

        // The form of the user logged in at the start.
        WebViewClassicActivity feedback = openFromDrawer(home, home.getString(R.string.your_feedback));
        assertEquals("https://www.example.com/your-feedback?email=" + AppPreferences.getLogin(),
                shadowOf((WebView) feedback.findViewById(R.id.webview)).getLastLoadedUrl());

        View chat = findText(home.findViewById(R.id.activity_base_menu_toolbar), home.getString(R.string.chat));
        assertNotNull(chat);
        chat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(home.getString(R.string.chat_url), opened.getDataString());
    }
}
