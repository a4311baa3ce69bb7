/*
 * Consumes a throwable from a stream and reports its mapped message to the navigator, failing at
 * once on null. The access to the ErrorDetails companion only requires it to be non-null and does
 * not affect the message.
 */
package app.configurator4;

import app.startup.Navigator;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import app.message.ErrorDetails;
import app.message.ErrorMapper;

public final class ThrowableErrorHandler implements Consumer {
	public final Navigator controller;

	public ThrowableErrorHandler(Navigator controller) {
		this.controller = controller;
	}

	@Override
	public void accept(Object throwable) {
		Throwable t = (Throwable) throwable;
		Intrinsics.checkNotNullParameter(t, "throwable");
		Navigator target = controller;
		ErrorDetails.Companion.getClass();
		target.onErrorEvent(ErrorMapper.map(t).message);
	}
}
