/*
 * Stream error consumer that rejects a null throwable, then sends the message ErrorMapper maps
 * from it to the navigator as an error event.
 */
package app.configurator4;

import app.startup.Navigator;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import app.message.ErrorMapper;

public final class ThrowableErrorConsumer implements Consumer {
	public final Navigator controller;

	public ThrowableErrorConsumer(Navigator controller) {
		this.controller = controller;
	}

	@Override
	public void accept(Object obj) {
		Throwable throwable = (Throwable) obj;
		Intrinsics.checkNotNullParameter(throwable, "throwable");
		controller.onErrorEvent(ErrorMapper.map(throwable).message);
	}
}
