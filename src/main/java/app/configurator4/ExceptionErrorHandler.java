/*
 * Reports each exception to the navigator as the message that ErrorMapper maps from it; the
 * navigator is not null-checked.
 */
package app.configurator4;

import app.commands.ErrorHandler;
import app.startup.Navigator;
import app.message.ErrorMapper;

public final class ExceptionErrorHandler implements ErrorHandler {
	public final Navigator controller;

	public ExceptionErrorHandler(Navigator controller) {
		this.controller = controller;
	}

	@Override
	public final void handleError(Exception e) {
		controller.onErrorEvent(ErrorMapper.map(e).message);
	}
}
