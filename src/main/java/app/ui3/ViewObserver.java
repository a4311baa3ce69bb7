/*
 * DataSetObserver that makes an InteractiveImageView rebuild its shapes each time its observed
 * data changes.
 */
package app.ui3;

import android.database.DataSetObserver;

import com.talrerel.osmose.android.util.views.InteractiveImageView;

public final class ViewObserver extends DataSetObserver {

    public final InteractiveImageView view;

    public ViewObserver(InteractiveImageView interactiveImageView) {
        this.view = interactiveImageView;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        super.onChanged();
        // Rebuilds on every change notification, with no check of what changed.
        this.view.rebuildShapes();
    }
}
