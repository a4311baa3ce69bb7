/*
 * Applies default arguments for closing a configurator: mask bit 1 sets resetCamera to false and
 * mask bit 2 sets isAutoSave to false (mask 3 clears both). The presenter then handles the exit.
 */
package app.configurator4;

public abstract class ConfiguratorDefaultImpls {
	public static void closeConfiguratorInternal(
			ConfiguratorView configurator,
			boolean resetCamera,
			boolean isAutoSave,
			int mask,
			Object superCallMarker) {
		if (superCallMarker != null) {
			throw new UnsupportedOperationException(
					"Super calls with default arguments not supported in this target, function: closeConfiguratorInternal");
		}
		if ((mask & 1) != 0) {
			resetCamera = false;
		}
		if ((mask & 2) != 0) {
			isAutoSave = false;
		}
		((ConfiguratorPresenter) configurator).handleExit(resetCamera, isAutoSave);
	}
}
