/*
 * RxJava error consumer that maps a Throwable through ErrorMapper and reports the mapped message
 * through the host BaseActivity's onError.
 */
package app.visualization;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.activities.BaseActivity;

public final class ErrorConsumer implements Consumer {
    public final ArFragment fragment;

    public ErrorConsumer(ArFragment arFragment) {
        this.fragment = arFragment;
    }

    @Override // app.rx.Consumer2
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        // The fragment must be attached, since requireActivity throws otherwise, and its activity
        // must be a BaseActivity for the cast.
        BaseActivity host = (BaseActivity) this.fragment.requireActivity();
        ErrorDetails details = ErrorMapper.map(throwable);
        host.onError(details.message);
    }
}
