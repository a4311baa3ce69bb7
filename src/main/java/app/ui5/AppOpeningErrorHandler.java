/*
 * Passes each error that an RxJava stream delivers to AppOpeningManager.showError, along with the
 * manager given at construction.
 */
package app.ui5;

import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.util.AppOpeningManager;

// region Implementation

/** Handle any error during app opening. */
public final class AppOpeningErrorHandler implements Consumer {
    public final AppOpeningManager manager;

    public AppOpeningErrorHandler(final AppOpeningManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(final Object obj) {
        // Any item that is not a Throwable fails here with a ClassCastException.
        AppOpeningManager.showError(manager, (Throwable) obj);
    }
}
// endregion
