/*
 * Click handler for a project details fragment that sends the bound project's configurations
 * through the project list controller. The variant fixed at construction picks the flag: 0 passes
 * true, every other value passes false. Nothing happens when the fragment has no main screen.
 */
package app.projects.ui;

import android.content.Context;
import android.view.View;

import app.configurator.MainScreen;
import kotlin.jvm.internal.Intrinsics;
import app.ui2.ProjectListController;
import com.talrerel.osmose.android.activities.fragments.projects.ProjectDetailsFragment;
import com.talrerel.osmose.core.model.objects.runtime.Project;

public final class ProjectDetailsClickListener implements View.OnClickListener {
    // Selects which branch of onClick runs.
    public final int variant;
    public final ProjectDetailsFragment fragment;
    public final Project project;

    public ProjectDetailsClickListener(ProjectDetailsFragment fragment, Project project, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.project = project;
    }

    @Override  
    public final void onClick(View view) {
        int i = this.variant;
        Project project = this.project;
        ProjectDetailsFragment fragment = this.fragment;
        // Both branches are identical apart from the boolean passed to sendConfigurations.
        switch (i) {
            case 0:
                Object obj = ProjectDetailsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(project, "$project");
                MainScreen mainScreen = fragment.mainScreen;
                if (mainScreen != null) {
                    // requireContext throws if the fragment is no longer attached, so a click
                    // after detach fails here before anything is sent.
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    ((ProjectListController) mainScreen).sendConfigurations(true, project);
                    return;
                }
                return;
            default:
                Object obj2 = ProjectDetailsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(project, "$project");
                MainScreen mainScreen2 = fragment.mainScreen;
                if (mainScreen2 != null) {
                    Context requireContext2 = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                    ((ProjectListController) mainScreen2).sendConfigurations(false, project);
                    return;
                }
                return;
        }
    }
}
