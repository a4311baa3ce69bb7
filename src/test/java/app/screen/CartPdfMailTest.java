/*
 * Sends a two-line cart as mail with a PDF, with the PrintingWebView shadows from @Config
 * installed. The preview dialog must be confirmed before the mail intent starts, and the
 * attachment is then read back to check it is a PDF naming both sofas.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.project.FormType;

import com.talrerel.osmose.android.activities.CartActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The cart mailed with its PDF: the cart's summary is printed to a PDF, shown in the preview, and
 * its Send button mails the cart with the PDF attached.
 */
@Config(shadows = {PrintingWebView.class, PrintingWebView.Renderer.class, PrintingWebView.Page.class})
public class CartPdfMailTest extends CartScreen {
    @Override
    @Test
    public void start() throws Exception {
        CartActivity cart = cartWithOsloAndBergen().get();
        send(cart, FormType.MAIL_WITH_PDF);

        // The preview is the latest dialog; its first shown text must be the project title string.
        AlertDialog preview = latestDialog();
        assertTrue(preview.isShowing());
        assertEquals(cart.getString(R.string.project), texts(preview.getWindow().getDecorView()).get(0));
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // getNextStartedActivity consumes the recorded intent, so the mail must be the next
        // activity started.
        Intent mail = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> attachments = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(attachments.get(0).getPath(), attachments.get(0).getPath().endsWith(".pdf"));
        try (InputStream in = cart.getContentResolver().openInputStream(attachments.get(0))) {
            // ISO-8859-1 maps each byte to one char, so the raw PDF bytes can be searched for the
            // header and names without decoding errors.
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF") && pdf.contains("Oslo") && pdf.contains("Bergen"));
        }
    }
}
