package app.configurator4;

import kotlin.Triple;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

public abstract class ShadeCategoryChooser {

	// Bit 0 of the mask means the mode argument was left out; the pending load's mode or VIEWER is used instead.
	public static void init(ConfiguratorPresenter runner, Mode3d mode3d, int i, Object obj) {
		// A non-null trailing object means a super call with default arguments, which this target
		// rejects.
		if (obj != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
		}
		if ((i & 1) != 0) {
			mode3d = null;
		}
		Mode3d mode = mode3d;
		ConfiguratorPresenter presenter = (ConfiguratorPresenter) runner;
		// With no explicit mode, the pending load's mode wins, then VIEWER.
		if (mode == null) {
			Triple pendingLoad = presenter.pendingLoad;
			Mode3d pendingMode = pendingLoad != null ? (Mode3d) pendingLoad.getFirst() : null;
			if (pendingMode == null) {
				pendingMode = Mode3d.VIEWER;
			}
			mode = pendingMode;
		}
		presenter.projectStateStore.setMode(mode);
	}
}
