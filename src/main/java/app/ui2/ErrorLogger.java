package app.ui2;

import app.message.ErrorMapper;

import reactive.Consumer2;

public final class ErrorLogger implements Consumer2 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Object o) {
        Throwable e = (Throwable) o;
        ErrorMapper.mapAndLog(e);
    }
}
