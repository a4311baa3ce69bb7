/*
 * Wraps a block so it can run either as a Callback0 or as a Runnable. Every branch of call and run
 * invokes the block exactly once, so type changes only whether null is checked first.
 */
package sender;

import app.callbacks.Callback0;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BlockRunner implements Callback0, Runnable {

    public final int type;

    public final Function0 block;

    public BlockRunner(Function0 block, int type) {
        this.type = type;
        this.block = block;
    }

    @Override
    public final void call() {
        int type = this.type;
        Function0 function0 = this.block;
        // Types 0 and 1 check the block for null before invoking it; 2 and every other type invoke
        // it directly.
        switch (type) {
            case 0:
                // Throws NullPointerException with a parameter message when the block is null.
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                function0.invoke();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                function0.invoke();
                return;
            case 2:
                function0.invoke();
                return;
            default:
                function0.invoke();
                return;
        }
    }

    @Override
    public final void run() {
        int type = this.type;
        Function0 function0 = this.block;
        // In run, types 4 and 5 skip the null check and every other type performs it.
        switch (type) {
            case 4:
                function0.invoke();
                return;
            case 5:
                function0.invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter(function0, "$tmp0");
                function0.invoke();
                return;
        }
    }
}
