/*
 * Callback run with a Project whose action depends on kind. Kinds 0 and 2 save the project through
 * ProjectSaveController.saveProject with no follow-up. Kind 1 saves it and chains a kind-3
 * callback, and any other kind reloads the project into the configurator if it is started. A
 * kind-1 call therefore saves first, and saveProject then invokes the kind-3 instance to reload
 * the same project.
 */
package app.project;

import app.callbacks.Callback1;
import app.configurator4.ConfiguratorPresenter;
import com.talrerel.osmose.core.model.objects.runtime.Project;

public final class ProjectSaveCallback implements Callback1 {
    public final int kind;

    public final ProjectSaveController controller;

    public ProjectSaveCallback(ProjectSaveController projectSaveController, int kind) {
        this.kind = kind;
        this.controller = projectSaveController;
    }

    @Override
    public final void call(Object obj) {
        int kind = this.kind;
        ProjectSaveController this$0 = this.controller;
        switch (kind) {
            case 0:
                Project project = (Project) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null project throws here, before saveProject is called.
                kotlin.jvm.internal.Intrinsics.checkNotNull(project);
                this$0.saveProject(project, false, null);
                return;
            case 1:
                Project project2 = (Project) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNull(project2);
                // saveProject calls this new callback at its end, so the reload runs within the
                // same call, right after the state update.
                this$0.saveProject(project2, false, new ProjectSaveCallback(this$0, 3));
                return;
            case 2:
                Project project3 = (Project) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNull(project3);
                this$0.saveProject(project3, false, null);
                return;
            default:
                Project project4 = (Project) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                ConfiguratorPresenter state = this$0.state;
                // While the configurator is not started, nothing is loaded.
                if (state.isStarted) {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(project4);
                    state.loadProjectWithTransformations(project4);
                }
                return;
        }
    }
}
