/*
 * Handles an Rx error by wrapping it with the generic error text, mapping it to a display message
 * and reporting that message to the app's error listener. It then discards the capture held by the
 * presenter's dialog controller, so the editor is cleared after every reported failure.
 */
package capture.control;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.Strings;

import app.configurator4.ConfiguratorPresenter;
import app.decode.LoginError;
import app.message.ErrorListener;
import app.message.ErrorMapper;
import app.context.AppContext;

import io.reactivex.rxjava3.functions.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * A consumer that handles errors during capture operations.
 * Reports a generic error and discards any ongoing capture.
 */
public final class ErrorConsumer implements Consumer {

    public final ConfiguratorPresenter editor;

    public ErrorConsumer(@NotNull final ConfiguratorPresenter editor) {
        this.editor = editor;
    }

    @Override
    public void accept(final Object o) {
        // A non-Throwable value fails this cast before anything is reported or discarded.
        Throwable throwable = (Throwable) o;
        AppContext.<ErrorListener>errorListener()
                .onError(ErrorMapper.map(new LoginError(Model.instance().text(Strings.ERROR_GENERIC), throwable, 7)).message);

        editor.dialogController.discardCapture();
    }
}
