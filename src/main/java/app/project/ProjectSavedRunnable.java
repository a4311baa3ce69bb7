/*
 * Action run when a project operation finishes, with the steps chosen by kind. Kind 0 only passes
 * the project to the callback. Kind 1 refreshes the projects screen first and then calls back, and
 * any other kind calls back first and then refreshes.
 */
package app.project;

import app.callbacks.Callback1;
import app.core.AppComponents;
import app.context.AppContext;
import com.talrerel.osmose.android.activities.BaseActivity;
import navigation.NavigationScreen;
import com.talrerel.osmose.core.model.objects.runtime.Project;

public final class ProjectSavedRunnable implements io.reactivex.rxjava3.functions.Action {
    public final int kind;

    public final Callback1 callback;

    public final Project project;

    public ProjectSavedRunnable(Callback1 callback1, Project project, int kind) {
        this.kind = kind;
        this.callback = callback1;
        this.project = project;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Project project = this.project;
        Callback1 callback1 = this.callback;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 skip a null callback without error.
                if (callback1 != null) {
                    callback1.call(project);
                }
                return;
            case 1:
                BaseActivity activity = (BaseActivity) AppContext.currentActivity();
                if (activity != null) activity.refreshViews(NavigationScreen.PROJECTS);
                if (callback1 != null) {
                    callback1.call(project);
                }
                return;
            default:
                // Other kinds require a non-null callback and project and throw before calling
                // back if either is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback1, "$onProjectSaved");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(project, "$result");
                callback1.call(project);
                BaseActivity current = (BaseActivity) AppContext.currentActivity();
                // With no current activity, only the callback runs.
                if (current != null) current.refreshViews(NavigationScreen.PROJECTS);
                return;
        }
    }
}
