/*
 * Drives the projects screen from the program's start. Two projects are saved a little over a
 * second apart and appear newest first. Then the sort dialog's name entry is picked, and the list
 * reorders at once and stays in name order when the screen is reopened.
 */
package app.projects;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import app.catalog.Screen;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** From the program's start, the projects are listed, the latest changed first, then at once in the order the user picks. */
public class ProjectSortScreenTest extends ProjectsScreen {
    /**
     * Depth-first search of a view tree for the first ListView, returning null when there is none;
     * the sort dialog's choice list is found this way from its decor view.
     */
    private static ListView listIn(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = listIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveProject("Bureau Martin", 100L, null);
        // Waiting over a second gives the second project a later change time, so the two can't tie
        // in date order.
        Thread.sleep(1100);
        saveProject("Salle Dupont", 200L, null);
        openProjects();
        // By date, the default sorting: the latest first.
        assertEquals(Arrays.asList("Salle Dupont", "Bureau Martin"), listed());

        bottomButton(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = listIn(sort.getWindow().getDecorView());
        // byName stays -1 if no choice text matches the sort-by-name string; if several match, the
        // last position wins.
        int byName = -1;
        for (int i = 0; i < choices.getCount(); i++) {
            if (projects.getString(R.string.sort_by_name).equals(choices.getItemAtPosition(i))) byName = i;
        }
        shadowOf(choices).performItemClick(byName);
        // The picked choice is applied only once the positive button is pressed.
        sort.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Screen.settleUntil(() -> listed().equals(Arrays.asList("Bureau Martin", "Salle Dupont")));
        // The shown list follows at once.
        assertEquals(Arrays.asList("Bureau Martin", "Salle Dupont"), listed());
        // The sorting is kept: the projects open again in name order.
        projects.finish();
        // Finishing and reopening the screen shows that the chosen order is kept, not just applied
        // to the list already on display.
        openProjects();
        idle();
        assertEquals(Arrays.asList("Bureau Martin", "Salle Dupont"), listed());
    }
}
