/*
 * Collects values from a Kotlin flow and turns each into a presenter action, chosen by the
 * caseIndex fixed at construction. A Boolean becomes a cart empty-click action, a SavedObject
 * becomes a toolbox ShowConfigPointOp, and a List is applied as the project selection. Any
 * throwable raised while handling a value goes to onError when one was given, and is otherwise
 * dropped. emit returns Unit in every case, so the flow keeps being collected.
 */
package app.configurator4;

import kotlin.Unit;
import app.picking.SavedObject;
import kotlin.coroutines.Continuation;
import app.cart.CartAction;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function1;
import app.toolbox.ShowConfigPointOp;
import app.toolbox.ToolboxPresenter;

import java.util.List;

public final class ChooserActionEmitter implements FlowCollector {
    public final int caseIndex;
    public final Function1 onError;
    public final ConfiguratorPresenter presenter;

    public ChooserActionEmitter(Function1 function1, ConfiguratorPresenter configuratorPresenter, int i) {
        this.caseIndex = i;
        this.onError = function1;
        this.presenter = configuratorPresenter;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
		int i = this.caseIndex;
		Function1 function1 = this.onError;
		ConfiguratorPresenter configuratorPresenter = this.presenter;
		switch (i) {
			case 0:
				try {
					// true means the click came from the user; false maps to
					// EMPTY_CLICK_NOT_BY_USER.
					configuratorPresenter.handleInput(((Boolean) obj).booleanValue() ? CartAction.EMPTY_CLICK_BY_USER : CartAction.EMPTY_CLICK_NOT_BY_USER);
				} catch (Throwable th) {
					if (function1 != null) {
						function1.invoke(th);
					}
				}
				return unit;
			case 1:
				try {
					SavedObject savedObject = (SavedObject) obj;
					ToolboxPresenter toolboxPresenter = configuratorPresenter.toolboxController;
					// getClass throws on a null toolboxController, which the catch below reports
					// like any other failure.
					toolboxPresenter.getClass();
					toolboxPresenter.dispatch(new ShowConfigPointOp(savedObject, toolboxPresenter));
				} catch (Throwable th2) {
					if (function1 != null) {
						function1.invoke(th2);
					}
				}
				return unit;
			case 2:
				try {
					configuratorPresenter.projectStateStore.applySelection((List) obj, true, false);
				} catch (Throwable th3) {
					if (function1 != null) {
						function1.invoke(th3);
					}
				}
				return unit;
			// Any index other than 0, 1 or 2 behaves exactly like case 2.
			default:
				try {
					configuratorPresenter.projectStateStore.applySelection((List) obj, true, false);
				} catch (Throwable th4) {
					if (function1 != null) {
						function1.invoke(th4);
					}
				}
				return unit;
		}
	}
}
