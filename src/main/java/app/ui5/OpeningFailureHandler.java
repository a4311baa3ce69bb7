/*
 * Error consumer for RxJava chains: the received value is cast to Throwable, null-checked, then
 * passed with the stored opening manager to AppOpeningManager.showError.
 */
package app.ui5;

import com.talrerel.osmose.android.util.AppOpeningManager;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class OpeningFailureHandler implements Consumer {
    public final AppOpeningManager openingManager;

    public OpeningFailureHandler(AppOpeningManager openingManager) {
        this.openingManager = openingManager;
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        Intrinsics.checkNotNullParameter(it, "it");
        AppOpeningManager.showError(openingManager, it);
    }
}
