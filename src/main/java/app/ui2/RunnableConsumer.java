package app.ui2;

import lambdas.NoArgFunction;
import reactive.Consumer2;

/**
 * Stateless consumer that runs whatever no-arg function it receives, so one shared instance is
 * enough.
 */
public final class RunnableConsumer implements Consumer2 {
    public static final RunnableConsumer INSTANCE = new RunnableConsumer();

    @Override
    public void accept(Object obj) {
        ((NoArgFunction) obj).invoke();
    }
}
