/*
 * Predicate that wraps a Kotlin Function1; CollectionStreams.removeIfWrapped passes it to
 * List.removeIf.
 */
package app.configuration.flow;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchPredicate implements Predicate {
    public final int kind;
    public final Function1 function;

    public SwitchPredicate(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public final boolean test(Object obj) {
        // Both branches run the same steps, so the result never depends on kind: a null function
        // throws, and otherwise its return value is unboxed as the test result.
        switch (this.kind) {
            case 0:
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                return ((Boolean) function1.invoke(obj)).booleanValue();
            default:
                Function1 function12 = this.function;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                return ((Boolean) function12.invoke(obj)).booleanValue();
        }
    }
}
