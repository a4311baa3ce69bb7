/*
 * Reports an exception to the navigator as the message that ErrorMapper maps from it. Both
 * branches of the mode switch do the same thing, so mode does not change the result. The navigator
 * is null-checked at each call, not at construction.
 */
package app.configurator4;

import app.commands.ErrorHandler;
import app.startup.Navigator;
import kotlin.jvm.internal.Intrinsics;
import app.message.ErrorListener;
import app.message.ErrorMapper;

public final class ControllerErrorHandler implements ErrorHandler {

	public final Navigator controller;
	public final int mode;

	public ControllerErrorHandler(Navigator controller, int mode) {
		this.mode = mode;
		this.controller = controller;
	}

	@Override
	public final void handleError(Exception e) {
		switch (mode) {
			case 0: {
				Navigator controller = this.controller;
				Intrinsics.checkNotNullParameter(controller, "$controller");
				controller.onErrorEvent(ErrorMapper.map(e).message);
				return;
			}
			default: {
				Navigator controller = this.controller;
				Intrinsics.checkNotNullParameter(controller, "$controller");
				controller.onErrorEvent(ErrorMapper.map(e).message);
			}
		}
	}
}
