package start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.server.CatalogServer;

/**
 * A login the server refuses shows the failure and the app stays on the splash screen, its login form
 * offered again with the forgotten-password link.
 */
public class RefusedLoginTest extends AppStart {
    /** The server knows the user under another password than the one the app logs in with. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new CatalogServer(new File("stubs/standin/server/data"), "demo", "another-password");
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @Override
    @Test
    public void start() throws Exception {
        Activity last = run();
        assertEquals("SplashScreenActivity", last.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collect(last.getWindow().getDecorView(), texts);
        // The server's refusal is the splash's message, and the login button is offered again.
        org.junit.Assert.assertTrue(texts.toString(), texts.toString().contains("Wrong login or password"));
        org.junit.Assert.assertTrue(last.findViewById(last.getResources().getIdentifier("login_button", "id", last.getPackageName())).isEnabled());
        // The link reads as a link, without its HTML tags.
        TextView link = last.findViewById(last.getResources().getIdentifier("splashscreen_forgotten_password", "id", last.getPackageName()));
        assertEquals("Forgotten password?", link.getText().toString());
        org.junit.Assert.assertTrue(link.isShown() && link.getText() instanceof Spanned
                && ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length == 1);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
