/*
 * RxJava error consumer for a ProjectRecapFragment. It maps each throwable through ErrorMapper and
 * hands the message to the activity's onError rather than showError.
 */
package app.ui2;

import app.message.ErrorMapper;

import com.talrerel.osmose.android.activities.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorDisplayConsumer implements Consumer {
    public final ProjectRecapFragment fragment;

    public ErrorDisplayConsumer(ProjectRecapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        BaseActivity activity = fragment.activity;
        Intrinsics.checkNotNull(activity);
        // If the fragment's activity is null, the check above throws and onError is never called.
        activity.onError(ErrorMapper.map(e).message);
    }
}
