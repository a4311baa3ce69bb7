/*
 * Consumer that receives a project result, calls copyIn on it with the project held since
 * construction, and then stores the held project as the configurator's current project through the
 * controller's state.
 */
package app.project;

import com.talrerel.osmose.core.model.objects.runtime.Project;

public final class ProjectCopier implements io.reactivex.rxjava3.functions.Consumer {
    public final Project project;

    public final ProjectSaveController controller;

    public ProjectCopier(ProjectSaveController projectSaveController, Project project) {
        this.project = project;
        this.controller = projectSaveController;
    }

    @Override
    public void accept(Object project) {
        Project project2 = (Project) project;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(project2, "project");
        // copyIn runs first, so the project store is set only after it returns.
        project2.copyIn(this.project);
        // The static getState accessor gives access to the controller's configurator.
        ProjectSaveController.getState(this.controller).projectStateStore.setProject(this.project);
    }
}
