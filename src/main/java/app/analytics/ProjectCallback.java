/*
 * Builds a Flowable source that saves a project, or its configurations, inside one transaction of
 * the local database session. The $kind value given at construction picks the action handed to
 * transaction, and that action receives the emitter to report results.
 */
package app.analytics;


import com.talrerel.osmose.core.model.objects.runtime.Project;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;
public final class ProjectCallback implements FlowableOnSubscribe {
    public final int $kind;
    public final ProjectLocalData owner;
    public final Project project;

    public ProjectCallback(ProjectLocalData projectLocalData, Project project, int kind) {
        this.$kind = kind;
        this.owner = projectLocalData;
        this.project = project;
    }

    /**
     * Kind 0 saves the project (emitting its id), any other kind saves its configurations (emitting the
     * project), each in one transaction of the local database.
     */
    @Override
    public final void subscribe(FlowableEmitter cartAdapter) {
        int i = this.$kind;
        ProjectLocalData projectLocalData = this.owner;
        Project project = this.project;
        switch (i) {
            case 0:
                // Throws before any transaction starts if the owner or the project is null.
                Intrinsics.checkNotNullParameter(projectLocalData, "this$0");
                Intrinsics.checkNotNullParameter(project, "$project");
                try {
                    projectLocalData.dataLayer.database.getSession().transaction(new ProjectSaveAction(projectLocalData, project, cartAdapter));
                    return;
                } catch (Exception e) {
                    cartAdapter.onError(e);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(projectLocalData, "this$0");
                try {
                    projectLocalData.dataLayer.database.getSession().transaction(new ProjectConfigurationSaver(projectLocalData, project, cartAdapter));
                    return;
                } catch (Exception e) {
                    cartAdapter.onError(e);
                    return;
                }
        }
    }
}
