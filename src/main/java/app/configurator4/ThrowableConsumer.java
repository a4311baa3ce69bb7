package app.configurator4;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import lombok.RequiredArgsConstructor;
import app.startup.Navigator;
import io.reactivex.rxjava3.functions.Consumer;
/**
 * A consumer {@link Consumer} of {@link Throwable} that maps the error and hands it to the navigator.
 */
@RequiredArgsConstructor
public final class ThrowableConsumer implements Consumer {
    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException if anything other than a Throwable is passed in.
        final Throwable throwable = (Throwable) o;
        final ErrorDetails details = ErrorMapper.map(throwable);
        // Only the mapped message reaches the navigator; the rest of the error details is dropped.
        navigator.onErrorEvent(details.message);
    }

    public final Navigator navigator;
}
