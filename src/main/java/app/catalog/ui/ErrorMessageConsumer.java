/*
 * Reports a stream error on the fragment's screen. accept receives a Throwable, maps it through
 * ErrorMapper, and passes the resulting message to the controller's onError, which is cast to
 * BaseActivity.
 */
package app.catalog.ui;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountOptissimeFragment;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import app.ui.TitledView;

public final class ErrorMessageConsumer implements Consumer {
    public final CatalogParametricItemCountOptissimeFragment f$0;

    public ErrorMessageConsumer(CatalogParametricItemCountOptissimeFragment catalogParametricItemCountOptissimeFragment) {
        this.f$0 = catalogParametricItemCountOptissimeFragment;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // A null error fails fast here, before the controller is fetched.
        Intrinsics.checkNotNull(th, "error");
        TitledView screen = this.f$0.getController();
        ((BaseActivity) screen).onError(ErrorMapper.map(th).message);
    }
}
