/*
 * Action run when a save finishes. It refreshes the projects screen of the current activity, if
 * there is one. With dismissAfterSave set, it exits the configurator through handleExit(true,
 * false). Otherwise it posts a PROJECT_SAVED state on the configurator's dialog controller with no
 * payload and then finishes that same state.
 */
package app.project;

import app.configurator4.ConfiguratorDefaultImpls;
import app.configurator5.LoadingReason;
import app.configurator5.LoadingStateManager;
import app.core.AppComponents;
import app.context.AppContext;
import com.talrerel.osmose.android.activities.BaseActivity;
import navigation.NavigationScreen;

public final class ProjectSaveFinisher implements io.reactivex.rxjava3.functions.Action {
    public final boolean dismissAfterSave;

    public final ProjectSaveController controller;

    public ProjectSaveFinisher(boolean dismissAfterSave, ProjectSaveController projectSaveController) {
        this.dismissAfterSave = dismissAfterSave;
        this.controller = projectSaveController;
    }

    @Override
    public final void run() {
        ProjectSaveController this$0 = this.controller;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        BaseActivity activity = (BaseActivity) AppContext.currentActivity();
        // With no current activity, the refresh is skipped, but the exit or loading-state step
        // below still runs.
        if (activity != null) activity.refreshViews(NavigationScreen.PROJECTS);
        if (this.dismissAfterSave) {
            ProjectSaveController.getState(this$0).handleExit(true, false);
        } else {
            LoadingStateManager loadingStateManager = ProjectSaveController.getState(this$0).dialogController;
            loadingStateManager.getClass();
            LoadingReason reason = LoadingReason.PROJECT_SAVED;
            // postState comes first and finishState second, both with the same reason.
            loadingStateManager.postState(reason, null);
            loadingStateManager.finishState(reason);
        }
    }
}
