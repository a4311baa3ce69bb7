/*
 * Error handler for chooser streams: each throwable it receives is mapped to error details, and
 * only the message is shown through the controller's activity. The activity must be attached when
 * an error arrives; a null activity makes the not-null check throw and nothing is shown.
 */
package app.ui2;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import com.talrerel.osmose.android.activities.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChooserErrorDisplayer implements Consumer {
    public final ChooserController chooserPresenter;

    public ChooserErrorDisplayer(ChooserController chooserController) {
        this.chooserPresenter = chooserController;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        BaseActivity baseActivity = this.chooserPresenter.activity;
        Intrinsics.checkNotNull(baseActivity);
        ErrorDetails.Companion.getClass();
        baseActivity.showError(ErrorMapper.map(throwable).message);
    }
}
