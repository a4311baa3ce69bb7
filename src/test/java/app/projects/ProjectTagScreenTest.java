/*
 * Walks through the project details from the program's start. A project saved with the tag salon
 * is opened, the tag bureau is typed and confirmed, salon is removed with its delete button, and
 * the project is saved. shownTags and tagView both read the tag container's children by their
 * item_tag_name text: one lists what is shown, the other finds a tag entry to act on. The final
 * checks read the custom tags back from the local database.
 */
package app.projects;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.catalog.Screen;
import app.datalayer.factory.DataLayer;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** From the program's start, a project opened from the list gets a tag added and another removed, saved. */
public class ProjectTagScreenTest extends ProjectsScreen {
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        Project project = saveProject("Bureau Martin", 100L, "salon");
        openProjects();
        row("Bureau Martin").performClick();
        idle();
        Screen.settleUntil(() -> "Bureau Martin".equals(detailsTitle()));
        assertEquals(List.of("salon"), shownTags());

        // The tag input follows the name, customer and login fields; its entry done adds the tag.
        ViewGroup inputs = projects.findViewById(R.id.fragment_project_details_input_container);
        AutoCompleteTextView tagInput = (AutoCompleteTextView) inputs.getChildAt(3);
        tagInput.setText("bureau");
        // The done action confirms the entry, and the new tag then appears before the existing one
        // in the shown order.
        tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(List.of("bureau", "salon"), shownTags());
        tagView("salon").findViewById(R.id.item_tag_delete).performClick();
        assertEquals(List.of("bureau"), shownTags());
        button(R.string.save).performClick();
        idle();
        // Saving is asynchronous, so the project is reloaded until its custom tags read exactly
        // bureau before the final read.
        Screen.settleUntil(() -> DataLayer.getProjectData().loadProject(project.id()).tagsOfCategory(LocalTag.ProjectTagCategory.CUSTOM)
                .stream().map(LocalTag::name).collect(java.util.stream.Collectors.toList()).equals(List.of("bureau")));

        Project saved = DataLayer.getProjectData().loadProject(project.id());
        List<String> tags = new ArrayList<>();
        for (LocalTag tag : saved.tagsOfCategory(LocalTag.ProjectTagCategory.CUSTOM)) {
            tags.add(tag.name());
        }
        assertEquals(List.of("bureau"), tags);
    }

    private List<String> shownTags() {
        List<String> names = new ArrayList<>();
        ViewGroup container = projects.findViewById(R.id.fragment_project_details_tags_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView name = container.getChildAt(i).findViewById(R.id.item_tag_name);
            // Children without a tag name view are skipped, so only tag entries are listed.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private View tagView(String tag) {
        ViewGroup container = projects.findViewById(R.id.fragment_project_details_tags_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView name = container.getChildAt(i).findViewById(R.id.item_tag_name);
            // contentEquals compares the tag with the shown text without first turning that text
            // into a String.
            if (name != null && tag.contentEquals(name.getText())) {
                return container.getChildAt(i);
            }
        }
        // Failing with the tag's name makes a lookup of an absent tag stop the test with a clear
        // message.
        throw new AssertionError("no tag " + tag);
    }
}
