package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.AppStart;

/**
 * The settings, opened from the drawer of the home screen the program starts on (login and
 * download of the sample catalog, whose version makes it a pro app with advanced settings). One job
 * a test class: the app keeps process-wide singletons.
 */
public abstract class SettingsScreen extends AppStart {

    protected BaseActivity home;

    /** Opens the settings from the drawer of [home]; returns their rows, top to bottom. */
    protected List<View> openSettings() {
        tapSettings();
        return rows();
    }

    /** Taps the settings in the drawer of [home]. */
    protected void tapSettings() {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        View entry = findText(home.findViewById(R.id.activity_base_drawer_menu), R.id.item_drawer_title,
                home.getString(R.string.parameters));
        ((View) entry.getParent()).performClick();
    }

    /** The rows of the settings shown, top to bottom, once there are some. */
    protected List<View> rows() {
        List<View> rows = new ArrayList<>();
        // The list is built once the screen resumes, partly off the main thread: it may take a while.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && rows.isEmpty(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ViewGroup list = home.findViewById(R.id.fragment_settings_recycler);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
        }
        assertFalse("settings shown", rows.isEmpty());
        return rows;
    }

    /** A row's label, or the text of its button for a row of buttons. */
    protected static String label(View row) {
        TextView label = row.findViewById(R.id.item_settings_label);
        if (label != null && label.getText().length() > 0) {
            return label.getText().toString();
        }
        TextView button = row.findViewById(R.id.item_settings_button1);
        return button == null ? null : button.getText().toString();
    }

    /** The first row labelled [text] after the row labelled [after] (null: from the top). */
    protected static View row(List<View> rows, String after, String text) {
        boolean started = after == null;
        for (View row : rows) {
            if (started && text.equals(label(row))) {
                return row;
            }
            started |= after != null && after.equals(label(row));
        }
        throw new AssertionError("no row " + text + " after " + after);
    }

    static View findText(View view, int id, String text) {
        if (view instanceof TextView && view.getId() == id && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected String string(int id) {
        return home.getString(id);
    }

}
