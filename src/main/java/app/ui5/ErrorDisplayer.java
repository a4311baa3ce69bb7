/*
 * Handles an error signal by mapping the Throwable to ErrorDetails through ErrorMapper and showing
 * the mapped message on the host. The host is stored as a TitledView but cast to BaseActivity when
 * shown, so it must be a BaseActivity or accept throws ClassCastException.
 */
package app.ui5;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.BaseActivity;

import app.ui.TitledView;
import app.message.ErrorDetails;
import app.message.ErrorMapper;

/**
 * Squeeze exception, translate it into a message and call {@link BaseActivity#showError(String)}.
 */
public final class ErrorDisplayer implements io.reactivex.rxjava3.functions.Consumer {
    public final TitledView host;

    public ErrorDisplayer(final TitledView host) {
        this.host = host;
    }

    @Override
    public void accept(final Object obj) {
        final Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(throwable, "throwable");

        ErrorDetails.Companion.getClass();
        final ErrorDetails map = ErrorMapper.map(throwable);

        final TitledView titledView = host;
        final app.message.ErrorEvent message = map.message;
        ((BaseActivity) titledView).showError(message);
    }
}
