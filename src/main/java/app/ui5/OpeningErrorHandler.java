/*
 * RxJava consumer that casts each received value to Throwable and shows it through
 * AppOpeningManager.showError for the manager given at construction; non-Throwable values fail the
 * cast.
 */
package app.ui5;

import com.talrerel.osmose.android.util.AppOpeningManager;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class OpeningErrorHandler implements Consumer {
    public final AppOpeningManager openingManager;

    public OpeningErrorHandler(AppOpeningManager openingManager) {
        this.openingManager = openingManager;
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        Intrinsics.checkNotNullParameter(it, "it");
        AppOpeningManager.showError(openingManager, it);
    }
}
