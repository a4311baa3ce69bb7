package app.projects;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.catalog.Screen;
import app.datalayer.factory.DataLayer;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import org.junit.Test;

/** From the program's start, a project opened from the list gets a new name and customer, saved; its details show the new name. */
public class ProjectRenameScreenTest extends ProjectsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        Project project = saveProject("Bureau Martin", 100L, null);
        openProjects();
        row("Bureau Martin").performClick();
        idle();
        Screen.settleUntil(() -> "Bureau Martin".equals(detailsTitle()));
        TextView title = projects.findViewById(R.id.fragment_project_details_title_list);
        assertEquals("Bureau Martin", title.getText().toString());

        // The first field is the name; the customer's is empty (no customer tag).
        ViewGroup inputs = projects.findViewById(R.id.fragment_project_details_input_container);
        EditText name = (EditText) inputs.getChildAt(0);
        assertEquals("", ((EditText) inputs.getChildAt(1)).getText().toString());
        name.setText("Bureau Dupuis");
        ((EditText) inputs.getChildAt(1)).setText("M. Dupuis");
        button(R.string.save).performClick();
        idle();
        Screen.settleUntil(() -> "Bureau Dupuis".equals(detailsTitle()));

        // The details show the project again, under its new name.
        assertEquals("Bureau Dupuis", ((TextView) projects.findViewById(R.id.fragment_project_details_title_list)).getText().toString());
        Project saved = DataLayer.getProjectData().loadProject(project.id());
        assertEquals("Bureau Dupuis", saved.name());
        assertEquals("M. Dupuis", saved.firstTagOfCategory(LocalTag.ProjectTagCategory.CUSTOMER_NAME).name());
    }
}
