/*
 * One RxJava Action class serving two presenter callbacks, picked by the index given at
 * construction. Index 0 asks the configuration loader to finish 3D loading by dispatching
 * FinishLoading3dLambda. Any other index calls togglePoi$default on the toolbox controller with
 * true and false.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Action;
import app.configurator5.ConfiguratorModel;
import app.configurator5.FinishLoading3dLambda;
import app.toolbox.ToolboxPresenter;
import kotlin.jvm.internal.Intrinsics;
public final class StateRunnable implements Action {
    public final int index;
    public final ConfiguratorPresenter presenter;

    public StateRunnable(ConfiguratorPresenter configuratorPresenter, int i) {
        this.index = i;
        this.presenter = configuratorPresenter;
    }

    @Override
    public final void run() {
        int i = this.index;
		ConfiguratorPresenter configuratorPresenter = this.presenter;
		switch (i) {
			case 0:
				Intrinsics.checkNotNullParameter(configuratorPresenter, "this$0");
				ConfiguratorModel configuratorModel = configuratorPresenter.configurationLoader;
				// getClass throws on a null loader before anything is dispatched.
				configuratorModel.getClass();
				configuratorModel.dispatch(new FinishLoading3dLambda(configuratorModel));
				return;
			default:
				Intrinsics.checkNotNullParameter(configuratorPresenter, "$this_onStateLoaded");
				ToolboxPresenter.togglePoi$default(configuratorPresenter.toolboxController, true, false, null, 6, null);
				return;
		}
	}
}
