/*
 * Error consumer for loading one project. It maps the throwable to error details, registers the
 * project with the error mapper, shows the mapped message through the controller's activity, and
 * finally clears the controller's current project. The activity must be non-null when the error
 * arrives; otherwise the not-null check throws before anything is registered, shown or cleared.
 */
package app.ui2;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class ProjectErrorHandler implements Consumer {
    public final ProjectListController presenter;
    public final Project project;

    public ProjectErrorHandler(ProjectListController projectListController, Project project) {
        this.presenter = projectListController;
        this.project = project;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        ProjectListController projectListController = this.presenter;
        BaseActivity baseActivity = projectListController.activity;
        Intrinsics.checkNotNull(baseActivity);
        ErrorDetails from = ErrorMapper.map(throwable);
        ErrorMapper.register(this.project);
        baseActivity.showError(from.message);
        ProjectListController.setProject(projectListController, null);
    }
}
