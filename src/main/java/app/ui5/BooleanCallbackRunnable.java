/*
 * RxJava Action that reports completion to a one-argument Kotlin callback, passing true when mode
 * is 0 and false for any other mode.
 */
package app.ui5;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Action;

public final class BooleanCallbackRunnable implements Action {
    
    public final int mode;
    /**
     * Must be non-null; run checks it before each invoke and fails fast otherwise.
     */
    public final Function1 onDone;
    
    public BooleanCallbackRunnable(int mode, Function1 onDone) {
        super();
        this.mode = mode;
        this.onDone = onDone;
    }
    
    public final void run() {
        // mode 0 reports true, any other mode reports false
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.onDone, "$onDone");
                // The boolean is boxed to Boolean because Function1 takes an Object argument.
                this.onDone.invoke(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(this.onDone, "$onDone");
                this.onDone.invoke(false);
                return;
        }
    }
}
