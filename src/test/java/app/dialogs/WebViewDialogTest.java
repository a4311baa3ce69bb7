package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.talrerel.osmose.android.monsieurmeuble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The store feedback prompt shows its web page; with back navigation, back first swaps the page for
 * the closing message (one button left, the final one) and only then closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewDialogTest {

    @Test
    public void loadsThePageThenShowsTheMessageOnBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewDialog dialog = WebViewDialog.Companion.newInstance("Feedback", "Thank you", "Yes", "No",
                "Other customer", "https://feedback.example/form", "Exit", true);
        dialog.show(activity.getSupportFragmentManager(), "feedback");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertTrue(alert.isShowing());

        WebView page = alert.findViewById(R.id.webview);
        assertEquals("https://feedback.example/form", Shadows.shadowOf(page).getLastLoadedUrl());
        View message = alert.findViewById(R.id.dialog_webview_confirmation_message);
        assertEquals(View.GONE, message.getVisibility());

        // First back: the message replaces the page and the dialog stays.
        assertFalse(dialog.shouldDismissOnBack());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Exit", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Second back closes.
        assertTrue(dialog.shouldDismissOnBack());
    }
}
