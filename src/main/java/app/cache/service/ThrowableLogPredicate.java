/*
 * Reports each error's mapped message and returns true, so onErrorComplete turns every error it
 * sees into normal completion.
 */
package app.cache.service;

import app.message.ErrorMapper;
import io.reactivex.rxjava3.functions.Predicate;
public final class ThrowableLogPredicate implements Predicate {
    public static final ThrowableLogPredicate INSTANCE = new ThrowableLogPredicate();

    @Override
    public boolean test(Object obj) {
        Throwable throwable = (Throwable) obj;
        ErrorMapper.map(throwable).message.report();
        return true;
    }
}
