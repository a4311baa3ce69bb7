/*
 * Rx error Consumer that maps a Throwable through ErrorMapper and shows the message on the recap
 * fragment's activity. Unlike DatasheetCallback it does not check readiness, so the activity must
 * still be attached or checkNotNull throws.
 */
package app.ui2;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import kotlin.jvm.internal.Intrinsics;
import com.talrerel.osmose.android.activities.BaseActivity;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final ProjectRecapFragment fragment;

    public ErrorConsumer(ProjectRecapFragment projectRecapFragment) {
        this.fragment = projectRecapFragment;
    }

    @Override
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        BaseActivity baseActivity = this.fragment.activity;
        Intrinsics.checkNotNull(baseActivity);
        baseActivity.showError(ErrorMapper.map(throwable).message);
    }
}
