/*
 * Runs when a project load emits its numeric id. Every registered project view is told to show the
 * project held by this consumer. Afterwards the id is passed to the current context's project
 * tracker, but only when that context reports it is the main activity. The same context object is
 * cast to both ScreenPresenter and ConfiguratorPresenter, so it must be an instance of both
 * whenever the check passes.
 */
package app.ui2;

import app.configurator.ProjectView;
import app.configurator4.ConfiguratorPresenter;
import app.configurator.ScreenPresenter;
import app.core.AppComponents;
import app.context.AppContext;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import java.util.HashSet;
import java.util.Iterator;
import io.reactivex.rxjava3.functions.Consumer;

public final class ProjectLoadConsumer implements Consumer {
    public final ProjectListController presenter;
    public final Project project;

    public ProjectLoadConsumer(ProjectListController projectListController, Project project) {
        this.presenter = projectListController;
        this.project = project;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        long longValue = ((Number) obj).longValue();
        Iterator it = ((HashSet) ProjectListController.getListeners(this.presenter).listeners).iterator();
        while (it.hasNext()) {
            ((ProjectView) it.next()).showProject(this.project);
        }
        AppComponents.Companion.getClass();
        if (((ScreenPresenter) AppContext.getCurrent()).isMainActivity) {
            ((ConfiguratorPresenter) AppContext.getCurrent()).projectTracker.setProjectId(longValue);
        }
    }
}
