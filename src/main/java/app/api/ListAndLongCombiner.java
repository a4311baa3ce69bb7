/*
 * Pairs a non-null list with a number narrowed to long, returning both in a Pair2.
 */
package app.api;

import app.util2.Pair2;

import io.reactivex.rxjava3.functions.BiFunction;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class ListAndLongCombiner implements BiFunction {

    public static final ListAndLongCombiner INSTANCE = new ListAndLongCombiner();

    @Override
    public Object apply(Object obj, Object obj2) {
        List list = (List) obj;
        // Any Number is accepted, and longValue() truncates a fractional value.
        long longValue = ((Number) obj2).longValue();
        Intrinsics.checkNotNullParameter(list, "first");
        return new Pair2(list, longValue);
    }
}
