/*
 * Consumer that calls copyIn on each received project, passing the project given at construction;
 * a non-Project value fails the cast, and a null value fails the check.
 */
package app.project;

import com.talrerel.osmose.core.model.objects.runtime.Project;

public final class ProjectCopyInConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final Project project;

    public ProjectCopyInConsumer(Project project) {
        this.project = project;
    }

    @Override
    public void accept(Object project) {
        Project project2 = (Project) project;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(project2, "project");
        project2.copyIn(this.project);
    }
}
