/*
 * RxJava error consumer for a CartController. It maps each throwable through ErrorMapper and shows
 * the resulting message on the controller's activity.
 */
package app.ui2;

import app.message.ErrorMapper;

import com.talrerel.osmose.android.activities.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ControllerErrorConsumer implements Consumer {
    public final CartController controller;

    public ControllerErrorConsumer(CartController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        BaseActivity activity = controller.activity;
        // A null activity at the time of the error makes this check throw before showError is
        // reached.
        Intrinsics.checkNotNull(activity);
        activity.showError(ErrorMapper.map(e).message);
    }
}
