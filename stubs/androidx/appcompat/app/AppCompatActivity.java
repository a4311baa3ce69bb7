// Stand-in for androidx.appcompat.app.AppCompatActivity (androidx.appcompat, not served): a
// FragmentActivity on android.app.Activity, with the support action-mode hooks.
package androidx.appcompat.app;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public AppCompatActivity() {
    }

    /** Called when a support action mode has started. */
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    /** Called when a support action mode has finished. */
    public void onSupportActionModeFinished(ActionMode mode) {
    }
}
