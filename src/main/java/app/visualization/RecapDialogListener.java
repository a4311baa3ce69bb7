/*
 * Listener for the recap tool with two roles. As a FormResultListener it hands the sender form
 * result to the tool's observer. As a Function2 dialog callback it closes any open toolbox when
 * the negative button is pressed.
 */
package app.visualization;

import app.bridge.FormResultListener;
import app.context.AppContext;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.observers.ViewObserver;
import app.configurator4.ConfiguratorPresenter;
import app.ui2.ProjectRecapFragment;
import app.toolbox.ToolboxType;
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap;
import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult;

public final class RecapDialogListener implements FormResultListener, Function2 {
    public final ToolRecap recap;

    public RecapDialogListener(ToolRecap toolRecap) {
        this.recap = toolRecap;
    }

    @Override // app.bridge.FormResultListener
    public final void onFormResult(Object context, SenderFormResult result) {
        ViewObserver observer = ToolRecap.getObserver(this.recap);
        // With no observer, the result is dropped.
        if (observer != null) {
            ((ProjectRecapFragment) observer).setFormResult(result);
        }
    }

    @Override // app.functions.BinaryAction
    public Object invoke(Object obj, Object obj2) {
        // The second argument is the pressed button's code, and the first argument is ignored.
        int i = ((Number) obj2).intValue();
        // -2 is the dialog's negative button.
        if (i == -2) {
            ((ConfiguratorPresenter) AppContext.presenter()).toolboxController.openToolbox(ToolboxType.NO_TOOLBOX);
        }
        // Returns Unit for every button, so Kotlin callers get a normal result.
        return Unit.INSTANCE;
    }
}
