/*
 * Shared stateless error consumer. It maps each throwable through ErrorMapper and calls report on
 * the resulting message.
 */
package app.ui2;

import app.message.ErrorMapper;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogger implements Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        ErrorMapper.map(e).message.report();
    }
}
