package app.ui2;

import app.message.ErrorMapper;

import com.talrerel.osmose.android.activities.BaseActivity;

import internal.Intrinsics;
import reactive.Consumer2;

public final class ActivityErrorConsumer implements Consumer2 {
    public final HomePresenter presenter;

    public ActivityErrorConsumer(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        // Unlike ErrorDisplayConsumer, this uses mapAndLog, so the error is logged as well as
        // shown.
        BaseActivity activity = presenter.activity;
        // Throws if the presenter is detached when the error arrives.
        Intrinsics.checkNotNull(activity);
        activity.showError(ErrorMapper.mapAndLog(e).info);
    }
}
