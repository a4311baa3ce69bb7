package app.projects;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.catalog.Screen;
import app.datalayer.factory.DataLayer;
import app.menu.MenuItem2;
import app.menu.NavigationDestination;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.ProjectsActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.LocalTag;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import start.AppStart;

/**
 * The projects screen, opened from the drawer of the home screen the program starts on (login and
 * download of the sample catalog). One job a test class: the app keeps process-wide singletons.
 */
public abstract class ProjectsScreen extends AppStart {
    protected BaseActivity home;
    protected ProjectsActivity projects;

    /** Saves a project of one furniture of the sample catalog, with a custom tag, as the configurator's save does. */
    protected static Project saveProject(String name, long furnitureId, String tag) {
        Furniture furniture = DataLayer.getFurnitureData().furniture(furnitureId);
        Configuration configuration = DataLayer.getConfigurationData().createConfiguration(furniture, null, null, true, false);
        Project project = new Project();
        project.setName(name);
        project.addConfiguration(configuration);
        if (tag != null) {
            project.addTag(new LocalTag(tag, LocalTag.ProjectTagCategory.CUSTOM.dbValue));
        }
        DataLayer.getProjectData().saveProject(project, true, false);
        return project;
    }

    /** Opens the projects from the drawer of the home screen. */
    protected void openProjects() throws Exception {
        home.getDrawerManager().onMenuItemSelected(MenuItem2.MenuItemFactory.getItem(NavigationDestination.PROJECTS));
        Intent started = shadowOf(home).getNextStartedActivity();
        projects = Robolectric.buildActivity(ProjectsActivity.class, started).setup().get();
        idle();
        // The list loads off the main thread: waits until it shows the projects stored, or says there is none.
        int stored = DataLayer.getProjectData().searchProjects(null, true, null).size();
        Screen.settleUntil(() -> stored > 0 ? listed().size() == stored : projects.findViewById(android.R.id.empty).isShown());
    }

    /** Lets the list's loading (on a background thread) end. */
    protected static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** The names of the projects listed, top to bottom. */
    protected List<String> listed() {
        List<String> names = new ArrayList<>();
        ViewGroup list = projects.findViewById(R.id.fragment_project_recycler);
        assertNotNull(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_project_name);
            if (name != null && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The title of the project's details, null while they show none (they load off the main thread). */
    protected String detailsTitle() {
        TextView title = projects.findViewById(R.id.fragment_project_details_title_list);
        return title == null ? null : title.getText().toString();
    }

    /** The row of the project [name]. */
    protected View row(String name) {
        ViewGroup list = projects.findViewById(R.id.fragment_project_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.item_project_name);
            if (shown != null && name.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The bottom bar's button of the given position (delete 0, sort 1, search 2). */
    protected View bottomButton(int index) {
        ViewGroup bar = projects.findViewById(R.id.fragment_project_bottom_buttons);
        int seen = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child.getId() != R.id.fragment_project_buttons_spacer && seen++ == index) {
                return child;
            }
        }
        throw new AssertionError("no button " + index);
    }

    /** The labels of the project screen's buttons, in their order. */
    protected List<String> buttonLabels() {
        List<String> labels = new ArrayList<>();
        ViewGroup buttons = projects.findViewById(R.id.fragment_project_details_buttons_container);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            labels.add(((TextView) buttons.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /** The button [label] of the project's screen. */
    protected View button(int label) {
        ViewGroup buttons = projects.findViewById(R.id.fragment_project_details_buttons_container);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (projects.getString(label).contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + projects.getString(label));
    }
}
