// Stand-in for androidx.appcompat.view.ActionMode (androidx.appcompat, not served).
package androidx.appcompat.view;

import android.view.Menu;
import android.view.MenuItem;

/**
 * The library's ActionMode declares more members than these four, such as subtitle, invalidate and
 * tag methods.
 */
public abstract class ActionMode {
    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract Menu getMenu();

    public abstract void finish();

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
