/*
 * Error consumer for home-screen streams: each throwable passed in is mapped to error details, and
 * only its message is shown through the presenter's activity. That activity must be non-null at
 * that moment, or the not-null check throws.
 */
package app.ui2;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import com.talrerel.osmose.android.activities.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows load errors on the home screen.
 */
public final class HomeErrorDisplayer implements Consumer {
    public final HomePresenter homePresenter;

    public HomeErrorDisplayer(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        BaseActivity baseActivity = this.homePresenter.activity;
        Intrinsics.checkNotNull(baseActivity);
        baseActivity.showError(ErrorMapper.map(throwable).message);
    }
}
