/*
 * Drives the catalog's contact form through two presses of the same validate view in one test. The
 * first press, with every field empty, must show the e-mail, first-name and wish warnings and
 * start nothing. A small JPEG is then written to the screen's cache directory and handed back as
 * the gallery picker's result, and the fields are filled in. The second press must start a
 * send-multiple mail intent whose body and single attachment come from those inputs. Each action
 * is followed by settle() before its results are checked.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.catalog.navigation.CatalogListType;
import app.catalog.navigation.CatalogOrigin;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.CatalogActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The contact form with photos, shown by the catalog's navigation for a contact form item (nothing
 * in the sample catalog links to one): an empty form is refused with each field's message; filled
 * in with a photo from the gallery, it mails the customer's request with the photo attached.
 */
public class ContactFormTest extends CartScreen {

    /**
     * Sets the text of the field with id field on screen; the cast means the id must belong to an
     * EditText, or a ClassCastException fails the test.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Override
    @Test
    public void start() throws Exception {
        BaseActivity home = (BaseActivity) run();
        // Only the list type CONTACT_FORM and the origin CLASSIC are given; every other argument
        // is null.
        CatalogActivity.Companion.startCatalog(home, new CatalogItem(CatalogListType.CONTACT_FORM,
                null, null, null, null, null, null, null, null, CatalogOrigin.CLASSIC, null));
        // startCatalog only records the intent in home's shadow, so the catalog screen is built
        // here from that intent to get a live form.
        CatalogActivity screen = Robolectric.buildActivity(CatalogActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        View validate = screen.findViewById(R.id.catalog_contact_form_validate);

        // First press, with all fields still empty.
        validate.performClick();
        settle();
        List<String> texts = texts(screen);
        // containsAll lets other texts be on screen as well; the whole list is the failure
        // message, to show what was found instead.
        assertTrue(texts.toString(), texts.containsAll(List.of(screen.getString(R.string.error_bad_email),
                screen.getString(R.string.sentence_warning_empty_fname), screen.getString(R.string.sentence_warning_empty_wish))));
        // No started activity means the refused form sent no mail.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A photo from the gallery in the first slot.
        screen.findViewById(R.id.catalog_contact_form_photo_1).findViewById(R.id.item_contact_form_photo_pick).performClick();
        settle();
        // The pick button opens a chooser dialog; it is taken as the most recent dialog shown.
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.getWindow().getDecorView().findViewById(R.id.lytGalleryPick).performClick();
        settle();
        // The gallery choice starts an activity for result; keeping its intent lets the result be
        // routed back to that same request.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap compressed as JPEG at quality 90 gives a real image file that the
            // form can read as the picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult matches picker.intent, so the form gets RESULT_OK with the photo's file
        // URI as if the gallery had returned it.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();

        type(screen, R.id.catalog_contact_form_first_name_edit_text, "Jean");
        type(screen, R.id.catalog_contact_form_last_name_edit_text, "Dupont");
        type(screen, R.id.catalog_contact_form_email_edit_text, "jean.dupont@example.com");
        type(screen, R.id.catalog_contact_form_wish_edit_text, "A blue sofa");
        // Second press on the same validate view, now with a photo and every field filled.
        validate.performClick();
        settle();

        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The first recipient must be the app's default address resource.
        assertEquals(screen.getString(R.string.sender_email_default_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The last name, e-mail and wish must all appear in the body; the first name is not
        // checked.
        assertTrue(body, body.contains("Dupont") && body.contains("jean.dupont@example.com") && body.contains("A blue sofa"));
        ArrayList<Uri> attachments = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, attachments.size());
        // Exactly one attachment, whose path still ends in the picked file's name.
        assertTrue(attachments.get(0).getPath(), attachments.get(0).getPath().endsWith("/photo.jpg"));
    }
}
