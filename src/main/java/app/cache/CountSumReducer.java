package app.cache;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Adds up the counts of a removal's deletions.
 */
public final class CountSumReducer implements BiFunction<Long, Long, Long> {
    public static final CountSumReducer INSTANCE = new CountSumReducer();

    @Override
    public Long apply(Long total, Long count) {
        return total + count;
    }
}
