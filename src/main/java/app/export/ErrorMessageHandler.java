/*
 * RxJava error consumer that maps a throwable to ErrorDetails and swaps in a localized message for
 * three exception classes. It then passes the event to the navigator's onErrorEvent, and finally
 * forwards the throwable to a wrapped consumer.
 */
package app.export;

import app.error.EncoderNotFoundException;
import app.error.ResourceException;

import app.error2.AppException;

import app.message.ErrorDetails;
import app.message.ErrorEvent;
import app.message.ErrorMapper;

import app.context.AppContext;

import io.reactivex.rxjava3.functions.Consumer;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageHandler implements Consumer {
    public final Consumer delegate;

    public ErrorMessageHandler(Consumer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        ErrorDetails event = ErrorMapper.map(throwable);
        // Classes are matched exactly, so subclasses of these three exceptions keep the mapper's
        // default message.
        Class<?> throwableClass = throwable.getClass();
        // details is the same ErrorEvent object that event holds, so the edits below change what
        // the mapper returned.
        ErrorEvent details = event.message;
        Strings messageKey = null;
        if (Intrinsics.areEqual(throwableClass, EncoderNotFoundException.class)) {
            // Only this case clears reportToServer; the other two keep whatever value the mapper
            // set.
            details.reportToServer = false;
            messageKey = Strings.ERROR_PROJECT_VERSION_NEEDS_APP_UPDATE;
        } else if (Intrinsics.areEqual(throwableClass, ResourceException.class)) {
            messageKey = Strings.ERROR_PROJECT_VERSION_UNREADABLE;
        } else if (Intrinsics.areEqual(throwableClass, AppException.class)) {
            messageKey = Strings.ERROR_PROJECT_INVALID;
        }
        // Any other exception class leaves messageKey null, so the mapper's message stays as it
        // is.
        if (messageKey != null) {
            String text = Model.instance().text(messageKey);
            Intrinsics.checkNotNullExpressionValue(text, "text(...)");
            details.message = text;
        }
        // The navigator is notified before the delegate runs, so the event still reaches it even
        // if the delegate throws.
        AppContext.navigator().onErrorEvent(details);
        this.delegate.accept(throwable);
    }
}
