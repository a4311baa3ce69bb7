/*
 * RxJava Action for a ProjectListController that redraws the activity's projects screen. Kind 0
 * only redraws. Any other kind first clears the controller's project to null.
 */
package app.ui2;

import com.talrerel.osmose.android.activities.BaseActivity;

import navigation.NavigationScreen;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Action;

public final class NavigationRunnable implements Action {
    public final int kind;
    public final ProjectListController controller;

    public NavigationRunnable(ProjectListController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    BaseActivity activity = controller.activity;
                    Intrinsics.checkNotNull(activity);
                    activity.refreshViews(NavigationScreen.PROJECTS);
                    return;
                }
            default:
                {
                    // The project is cleared before the redraw, so the refresh that follows
                    // already sees it as null.
                    ProjectListController.setProject(controller, null);
                    BaseActivity activity = controller.activity;
                    Intrinsics.checkNotNull(activity);
                    activity.refreshViews(NavigationScreen.PROJECTS);
                    return;
                }
        }
    }
}
