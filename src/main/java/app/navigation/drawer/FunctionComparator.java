/*
 * Adapts a two-argument Kotlin function into a Comparator; both type values run the same code, so
 * type has no effect on the result.
 */
package app.navigation.drawer;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final int type;
    public final Function2 function;

    public FunctionComparator(Function2 function, int type) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final int compare(Object p0, Object p1) {
        final int type = this.type;
        Function2 function = this.function;
        if (type == 0) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            // The result must be a Number and is narrowed with intValue, so a Long 5 compares as
            // 5; any other result type throws a ClassCastException.
            return ((Number) function.invoke(p0, p1)).intValue();
        }
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return ((Number) function.invoke(p0, p1)).intValue();
    }
}
