/*
 * Starts the app, stores two projects with different custom tags and opens the projects list, then
 * types one tag into the search panel's tags field and applies it, expecting only the matching
 * project to stay listed. The helper input reaches that field through the projects fragment's
 * presenter, so the search panel is opened first, with bottom button 2.
 */
package app.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import app.catalog.Screen;
import app.ui5.FormField;

import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;

import com.talrerel.osmose.android.activities.BaseActivity;

import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;

/** From the program's start, a search on a tag lists only the projects that carry it. */
public class ProjectTagSearchScreenTest extends ProjectsScreen {
    /** The search panel's input of the form field [field], as its search controller knows it. */
    private EditText input(FormField field) {
        ProjectFragment fragment = (ProjectFragment) projects.getSupportFragmentManager().findFragmentByTag("ProjectsFragmentTag");
        // A one-slot array lets the lambda hand its result out, since a local captured by a lambda
        // must be effectively final.
        EditText[] found = new EditText[1];
        // If the block has not run by the time runWhenReady returns, found[0] is still null and
        // the assertion below fails, naming the field.
        fragment.runWhenReady(holder -> {
            found[0] = holder.getPresenter().getSearchFieldsAsProjectInputs().get(field);
            return Unit.INSTANCE;
        });
        assertNotNull(field.name(), found[0]);
        return found[0];
    }

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveProject("Bureau Martin", 100L, "martin");
        saveProject("Salle Dupont", 200L, "dupont");
        openProjects();
        // Both projects must show before the search, so the later one-row list can only come from
        // the tag filter.
        assertEquals(2, listed().size());

        bottomButton(2).performClick();
        idle();
        input(FormField.TAGS).setText("dupont");
        projects.findViewById(R.id.string_search_apply).performClick();
        idle();
        // Filtering may end off the main thread, so settleUntil waits until the list holds only
        // the tagged project.
        Screen.settleUntil(() -> listed().equals(Arrays.asList("Salle Dupont")));

        assertEquals(Arrays.asList("Salle Dupont"), listed());
    }
}
