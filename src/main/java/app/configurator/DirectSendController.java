/*
 * Lifecycle-only type; DirectSendDefaults casts it to a sender controller.
 */
package app.configurator;

public interface DirectSendController extends ScreenLifecycle {
}
