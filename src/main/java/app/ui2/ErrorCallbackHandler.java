/*
 * Handles an RxJava error for a chooser. It shows the mapped error message through the chooser's
 * activity, clears the chooser's loading flag and then invokes the supplied callback.
 */
package app.ui2;

import kotlin.jvm.functions.Function0;
import app.message.ErrorMapper;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.activities.BaseActivity;

public final class ErrorCallbackHandler implements Consumer {
    public final ChooserController controller;
    public final Function0 callback;

    public ErrorCallbackHandler(ChooserController controller, Function0 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        // The incoming value must be a Throwable, or the cast throws.
        Throwable throwable = (Throwable) o;
        ChooserController controller = this.controller;
        BaseActivity activity = controller.activity;
        activity.showError(ErrorMapper.map(throwable).message);
        // Loading is cleared before the callback runs, so the callback already sees the chooser as
        // not loading.
        controller.getChooserData().setLoading(false);
        callback.invoke();
    }
}
