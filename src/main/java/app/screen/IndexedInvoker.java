/*
 * Adapts a Function0 into a Runnable so it can be posted wherever a Runnable is required. The
 * index given at construction selects a switch branch. Each branch null-checks the action, calls
 * it once and discards its return value, so the index never changes the outcome.
 */
package app.screen;

import com.talrerel.osmose.android.activities.fragments.BaseFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Runs the wrapped action; every index ends up invoking it the same way.
public final class IndexedInvoker implements Runnable {
    /**
     * Any int is accepted. Values 0 to 7 reach explicit cases and all others fall to default, with
     * the same effect either way.
     */
    public final int index;

    /**
     * Called once per run; running the same invoker twice calls it twice.
     */
    public final Function0 action;

    public IndexedInvoker(Function0 function0, int i) {
        this.index = i;
        this.action = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.index;
        Function0 action = this.action;
        switch (i) {
            case 0:
                BaseFragment.Companion companion = BaseFragment.Companion;
                // Throws NullPointerException if the action is null, before anything is invoked.
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                // An exception thrown by the action propagates out of run, and its return value is
                // ignored.
                action.invoke();
                return;
            case 1:
                BaseFragment.Companion companion2 = BaseFragment.Companion;
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
            case 2:
                BaseFragment.Companion companion3 = BaseFragment.Companion;
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
            case 3:
                BaseFragment.Companion companion4 = BaseFragment.Companion;
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
            case 5:
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
            case 7:
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
            default:
                // Default also handles negative indices and indices above 7.
                Intrinsics.checkNotNullParameter(action, "$tmp0");
                action.invoke();
                return;
        }
    }
}
