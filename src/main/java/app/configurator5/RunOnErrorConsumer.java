package app.configurator5;

/**
 * Ignores the error's contents and only runs the callback.
 */
public final class RunOnErrorConsumer implements cf.f_2 {
    public final mg.a_2 onError;

    public RunOnErrorConsumer(mg.a_2 onError) {
        this.onError = onError;
    }

    @Override
    public void accept(Object it) {
        xe.a_2.w((Throwable) it, "it");
        onError.invoke();
    }
}
