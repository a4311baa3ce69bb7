package app.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.catalog.Screen;
import app.datalayer.factory.DataLayer;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the program's start, a project removed from the list (its remove button) is deleted once confirmed;
 * one deleted from its details too, which then go back to the list; the empty list offers no delete, sort or search,
 * and says that there is no project.
 */
public class ProjectDeleteScreenTest extends ProjectsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveProject("Bureau Martin", 100L, null);
        saveProject("Salle Dupont", 200L, null);
        openProjects();
        assertTrue(bottomButton(0).isShown());

        row("Salle Dupont").findViewById(R.id.item_project_button_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Screen.settleUntil(() -> listed().equals(Arrays.asList("Bureau Martin")));

        assertEquals(Arrays.asList("Bureau Martin"), listed());
        assertEquals(1, DataLayer.getProjectData().searchProjects(null, true, null).size());

        // Deleted from its details, the project is gone and the details go back to the (empty) list.
        row("Bureau Martin").performClick();
        idle();
        Screen.settleUntil(() -> "Bureau Martin".equals(detailsTitle()));
        button(R.string.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Screen.settleUntil(() -> DataLayer.getProjectData().searchProjects(null, true, null).isEmpty() && detailsTitle() == null);
        assertEquals(0, DataLayer.getProjectData().searchProjects(null, true, null).size());
        assertNull(projects.findViewById(R.id.fragment_project_details_title_list));
        assertEquals("Projects", projects.getTitle().toString());

        // Opened again with no project, the list offers no delete, sort or search.
        openProjects();
        for (int button = 0; button < 3; button++) {
            assertFalse(bottomButton(button).isShown());
        }
    }

    /** With no project, the list says so. */
    @Test
    public void theEmptyListSaysThereIsNoProject() throws Exception {
        home = (BaseActivity) run();
        openProjects();
        assertTrue(projects.findViewById(android.R.id.empty).isShown());
        Screen.find(projects, "You have no projects yet");
    }
}
