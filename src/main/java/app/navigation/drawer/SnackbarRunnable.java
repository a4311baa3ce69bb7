/*
 * A Runnable that shows one snackbar on an activity when run, using the text, duration, action
 * label, action callback and touch-dismiss flag captured at construction. Running it hands all of
 * these to ViewUtils.showSnackbar inside the view with id snack_container.
 */
package app.navigation.drawer;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;

import kotlin.jvm.functions.Function0;

import app.ui5.ViewUtils;

public final class SnackbarRunnable implements Runnable {
    public final BaseActivity activity;
    public final String text;
    public final int duration;
    public final String actionLabel;
    public final Function0 action;
    public final boolean dismissOnTouch;

    public SnackbarRunnable(BaseActivity baseActivity, String text, int duration, String actionLabel, Function0 action, boolean dismissOnTouch) {
        this.activity = baseActivity;
        this.text = text;
        this.duration = duration;
        this.actionLabel = actionLabel;
        this.action = action;
        this.dismissOnTouch = dismissOnTouch;
    }

    @Override
    public final void run() {
        int duration = this.duration;
        String actionLabel = this.actionLabel;
        Function0 action = this.action;
        boolean dismissOnTouch = this.dismissOnTouch;
        BaseActivity baseActivity = this.activity;
        // The activity and text are checked only when run executes, so a null given to the
        // constructor throws a NullPointerException here; actionLabel and action are passed on
        // without a check.
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        String text = this.text;
        Intrinsics.checkNotNullParameter(text, "$text");
        ViewUtils.showSnackbar(baseActivity, R.id.snack_container, text, duration, actionLabel, action, dismissOnTouch);
    }
}
