package app.navigation.drawer;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import functions.BinaryFunction;

/**
 * Comparator whose result comes from a two-argument function; both types run the same code.
 */
public final class FunctionComparator implements Comparator {
    public final int type;
    public final BinaryFunction function;

    public FunctionComparator(BinaryFunction function, int type) {
        this.type = type;
        this.function = function;
    }

    @Override
    public final int compare(Object p0, Object p1) {
        final int type = this.type;
        BinaryFunction function = this.function;
        if (type == 0) {
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            // The function must return a Number, and its int value gives the order.
            return ((Number) function.invoke(p0, p1)).intValue();
        }
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return ((Number) function.invoke(p0, p1)).intValue();
    }
}
