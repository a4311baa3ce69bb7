/*
 * Shows a catalog-loading failure to the user. The Throwable goes through ErrorMapper, and the
 * resulting event's text is replaced by the generic error string. The event is then delivered to
 * onError on the fragment's controller, cast to BaseActivity.
 */
package app.screen;

import app.ui.TitledView;
import app.message.ErrorDetails;
import app.message.ErrorEvent;
import app.message.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.CatalogListFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogErrorHandler implements Consumer {
    public final CatalogListFragment fragment;

    public CatalogErrorHandler(CatalogListFragment catalogListFragment) {
        this.fragment = catalogListFragment;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "throwable");
        CatalogListFragment catalogFragment = this.fragment;
        TitledView progressView = catalogFragment.getController();
        // Throws when the fragment has no controller. The later cast throws ClassCastException
        // when the controller is not a BaseActivity.
        Intrinsics.checkNotNull(progressView);
        ErrorDetails.Companion.getClass();
        ErrorDetails details = ErrorMapper.map(th);
        String token = catalogFragment.getString(R.string.error_generic);
        Intrinsics.checkNotNullExpressionValue(token, "getString(...)");
        ErrorEvent source = details.message;
        // The mapped wording is discarded, so every catalog failure shows the same generic message
        // while the other event fields stay as mapped.
        source.message = token;
        ((BaseActivity) progressView).onError(source);
    }

}
