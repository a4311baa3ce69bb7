/*
 * Gives an Rx Action that, when run, opens one transaction on the owner's database session and
 * passes it the tagging or update action chosen by $kind. Unlike ProjectCallback, it does not
 * catch failures: an exception from the transaction leaves run and reaches whoever runs the
 * action.
 */
package app.analytics;

import com.talrerel.osmose.core.model.objects.runtime.Project;

import io.reactivex.rxjava3.functions.Action;
import kotlin.jvm.internal.Intrinsics;
/**
 * Runs a project action in a transaction of the local database; kind 0 saves and tags the
 * project, any other kind saves it as a local project.
 */
public final class ProjectRunnable implements Action {
    public final int $kind;
    public final ProjectLocalData owner;
    public final Project project;

    public ProjectRunnable(ProjectLocalData projectLocalData, Project project, int kind) {
        this.$kind = kind;
        this.owner = projectLocalData;
        this.project = project;
    }

    @Override
    public final void run() {
        int i = this.$kind;
        Project project = this.project;
        ProjectLocalData projectLocalData = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(projectLocalData, "this$0");
                // Throws if the project is null, before the transaction opens.
                Intrinsics.checkNotNull(project);
                projectLocalData.dataLayer.database.getSession().transaction(new ProjectTaggingAction(projectLocalData, project));
                return;
            default:
                Intrinsics.checkNotNullParameter(projectLocalData, "this$0");
                Intrinsics.checkNotNullParameter(project, "$project");
                projectLocalData.dataLayer.database.getSession().transaction(new ProjectUpdateAction(projectLocalData, project));
                return;
        }
    }
}
