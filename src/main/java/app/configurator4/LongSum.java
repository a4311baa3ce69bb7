/*
 * Adds two Numbers as longs and boxes the sum, e.g. 3 and 4 give 7; overflow wraps around.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.BiFunction;

public final class LongSum implements BiFunction {
    public static final LongSum INSTANCE = new LongSum();

    @Override
    public Object apply(Object obj, Object obj2) {
        return Long.valueOf(((Number) obj).longValue() + ((Number) obj2).longValue());
    }
}
