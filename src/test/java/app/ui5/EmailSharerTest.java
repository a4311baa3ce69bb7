/*
 * Builds a bare activity under Robolectric, writes a small PDF to its files directory and calls
 * EmailSharer.shareByEmail, then reads the intent it starts. One test resolves the attached
 * content URI through the content resolver to the file's type, name and size. The other checks
 * that with no file and no address, those extras are left out.
 */
package app.ui5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The cart mail: the e-mail intent carries the PDF as a content URI that the receiving app can
 * resolve, through the app's file provider, to the file's name, size and type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmailSharerTest {

    @Test
    public void mailCarriesReadableAttachment() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The space in the file name checks that the display name comes back exactly as written.
        File pdf = new File(activity.getFilesDir(), "exports/cart summary.pdf");
        pdf.getParentFile().mkdirs();
        byte[] bytes = "%PDF-1.4 cart".getBytes(StandardCharsets.US_ASCII);
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(bytes);
        }

        // The address and the single PDF passed here are what the assertions below look for.
        EmailSharer.shareByEmail(activity, "Cart", "<b>2 items</b>", "shop@example.com", null,
                Collections.singletonList(pdf), null, null);

        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
        // SEND_MULTIPLE is expected even for one file, which is why EXTRA_STREAM is read as a
        // list.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertArrayEquals(new String[]{"shop@example.com"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        Uri uri = streams.get(0);
        assertEquals("content", uri.getScheme());
        // The type and the query below go through the provider that owns the URI, as a receiving
        // app would.
        assertEquals("application/pdf", activity.getContentResolver().getType(uri));
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertNotNull(cursor);
            assertEquals(true, cursor.moveToFirst());
            assertEquals("cart summary.pdf", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The size must match the 13 bytes written above.
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void mailWithoutAttachmentHasNoStream() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An empty file list and a null address: both extras must be absent, not empty.
        EmailSharer.shareByEmail(activity, "Cart", "body", null, null, Collections.emptyList(), null, null);

        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNull(sent.getExtras().get(Intent.EXTRA_STREAM));
        assertNull(sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
