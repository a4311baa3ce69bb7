package app.projects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.catalog.Screen;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.util.List;

import org.junit.Test;

/**
 * From the program's start, a project opened from the list is sent the app's own way ("Send the
 * configurations", sendConfigurations(zipOnly = true), the preferred channel): the sender mails its recap.
 * Its "Send" (the PDF mail) is offered only where that channel resolves, not under the MAIL form.
 */
public class ProjectZipExportScreenTest extends ProjectsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveProject("Bureau Martin", 100L, null);
        openProjects();
        row("Bureau Martin").performClick();
        idle();
        Screen.settleUntil(() -> "Bureau Martin".equals(detailsTitle()));
        TextView title = projects.findViewById(R.id.fragment_project_details_title_list);
        assertEquals("Bureau Martin", title.getText().toString());

        // The PDF mail of "Send" (sendConfigurations(zipOnly = false)) is not a channel of the MAIL form: not offered.
        assertEquals(List.of("Open a project", "Send the configurations", "Save", "Delete"), buttonLabels());
        button(R.string.send_configurations).performClick();
        idle();
        Screen.settleUntil(() -> shadowOf(projects).peekNextStartedActivity() != null);
        // The sender hands the project's recap to the mail app, to the default quotes address.
        Intent mail = shadowOf(projects).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[] {"quotes@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("1. Oslo") && body.contains("SOF-OSLO") && body.contains("Total price : EUR 1290"));
    }
}

