package app.analytics;

import callbacks.ResultCallback;

import com.talrerel.osmose.core.model.objects.runtime.Project;

import reactive.CartAdapter;

import kotlin.jvm.internal.Intrinsics;
public final class ProjectCallback implements ResultCallback {
    public final int $kind;
    public final ProjectLocalData owner;
    public final Project project;

    public ProjectCallback(ProjectLocalData projectLocalData, Project project, int kind) {
        this.$kind = kind;
        this.owner = projectLocalData;
        this.project = project;
    }

    /**
     * Kind 0 posts a read, any other kind a load, each given the adapter for results.
     */
    @Override
    public final void call(CartAdapter cartAdapter) {
        int i = this.$kind;
        ProjectLocalData projectLocalData = this.owner;
        Project project = this.project;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(projectLocalData, "this$0");
                Intrinsics.checkNotNullParameter(project, "$project");
                try {
                    projectLocalData.dataLayer.sceneLink.getSession().post(new ProjectReadAction(projectLocalData, project, cartAdapter));
                    return;
                } catch (Exception e) {
                    cartAdapter.onError(e);
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(projectLocalData, "this$0");
                // Unlike kind 0, this branch does not check project for null before posting.
                try {
                    projectLocalData.dataLayer.sceneLink.getSession().post(new ProjectLoadAction(projectLocalData, project, cartAdapter));
                    return;
                } catch (Exception e) {
                    cartAdapter.onError(e);
                    return;
                }
        }
    }
}
