/*
 * RxJava error consumer for a HomePresenter. It maps each incoming throwable through ErrorMapper
 * and shows the resulting message on the presenter's current activity.
 */
package app.ui2;

import app.message.ErrorMapper;

import com.talrerel.osmose.android.activities.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ActivityErrorConsumer implements Consumer {
    public final HomePresenter presenter;

    public ActivityErrorConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        BaseActivity activity = presenter.activity;
        // The activity must be set when the error arrives. A null activity makes this check throw,
        // so showError is never reached.
        Intrinsics.checkNotNull(activity);
        activity.showError(ErrorMapper.map(e).message);
    }
}
