package app.ui2;

import app.message.ErrorMapper;

import com.talrerel.osmose.android.activities.BaseActivity;

import internal.Intrinsics;
import reactive.Consumer2;

public final class ControllerErrorConsumer implements Consumer2 {
    public final CartController controller;

    public ControllerErrorConsumer(CartController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        BaseActivity activity = controller.activity;
        // Throws when the controller is detached; the error is logged and displayed.
        Intrinsics.checkNotNull(activity);
        activity.showError(ErrorMapper.mapAndLog(e).info);
    }
}
