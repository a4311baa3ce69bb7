/*
 * Rx error callback that turns a failure into a message for the user: the received object is cast
 * to Throwable, mapped through ErrorMapper and shown by the chooser's activity host, which must be
 * a BaseActivity or the cast fails.
 */
package app.chooser.tools;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container;

import app.message.ErrorMapper;

import io.reactivex.rxjava3.functions.Consumer;
public final class ErrorConsumer implements Consumer {

    public final Chooser_Container chooser;

    public ErrorConsumer(final Chooser_Container chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void accept(final Object o) {
        final Throwable throwable = (Throwable)o;
        ((BaseActivity)chooser.getActivityHost()).showError(ErrorMapper.map(throwable).message);
    }
}
