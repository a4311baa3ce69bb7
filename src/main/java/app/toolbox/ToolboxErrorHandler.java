/*
 * Handles an Exception for ToolboxPresenter by first putting the presenter into a known state and
 * then reporting a message. For both variants the message comes from
 * ErrorMapper.map(exception).message and goes to the ErrorListener taken from AppContext.
 */
package app.toolbox;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import app.commands.ErrorHandler;

import app.core.AppComponents;
import app.context.AppContext;

import app.message.ErrorDetails;
import app.message.ErrorListener;
import app.message.ErrorMapper;

/** Reports an error after resetting the presenter; the variant selects which reset is done. */
public final class ToolboxErrorHandler implements ErrorHandler {
    public final int variant;
    public final ToolboxPresenter presenter;

    public ToolboxErrorHandler(ToolboxPresenter toolboxPresenter, int variant) {
        this.variant = variant;
        this.presenter = toolboxPresenter;
    }

    @Override // commands.ErrorHandler
    public final void handleError(@NotNull Exception exception) {
        int i = this.variant;
        ToolboxPresenter toolboxPresenter = this.presenter;
        switch (i) {
            case 0: {
                // The presenter is null-checked before any reset, so a null presenter throws
                // before anything is reported.
                Intrinsics.checkNotNullParameter(toolboxPresenter, "this$0");
                // Variant 0 calls togglePoi with false and true through its default-argument
                // helper; mask 4 marks the third parameter as defaulted, so the null given for it
                // is replaced by its default.
                ToolboxPresenter.togglePoi$default(toolboxPresenter, false, true, null, 4, null);
                // The listener is fetched from AppContext on every error rather than kept in a
                // field.
                ErrorListener errorListener = AppContext.<ErrorListener>errorListener();
                errorListener.onError(ErrorMapper.map(exception).message);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(toolboxPresenter, "this$0");
                // Every variant other than 0 passes false and true to setLockedState instead of
                // toggling the POI.
                toolboxPresenter.setLockedState(false, true);
                ErrorListener errorListener = AppContext.<ErrorListener>errorListener();
                errorListener.onError(ErrorMapper.map(exception).message);
                return;
            }
        }
    }
}
