/*
 * Builds a flat list of recap views for chosen configurations of a project. The views are grouped
 * per project by sortRecaps, and the groups are then concatenated in the order that sort returns.
 */
package app.mail;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import com.talrerel.osmose.core.model.objects.runtime.views.project.RecapViewsByProject;

import app.presenter.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ProjectRecapBuilder extends BasePresenter {
  public static final EmailTemplates Companion = EmailTemplates.INSTANCE;

  public final List<RecapViewsByProject> sortRecaps(Collection<ProjectRecapView> items) {
    Intrinsics.checkNotNullParameter(items, "items");
    return ProjectRecapView.Companion.sortByProject(items);
  }

  /**
   * recapIds must hold Numbers. Ids with no configuration are skipped, so with ids [5, 9] where
   * only 5 exists, the result holds only the views for 5.
   */
  public final ArrayList buildRecapItems(ArrayList recapIds, Project project) {
    Intrinsics.checkNotNullParameter(project, "project");
    // Configurations are read from this copy, not from the project that was passed in.
    Project recapProject = project.copy();
    ArrayList items = new ArrayList();
    for (Number number : (ArrayList<Number>) recapIds) {
      long recapId = number.longValue();
      Configuration configuration = recapProject.getConfiguration(recapId, false);
      if (configuration == null) continue;
      // Each fetched configuration gets id -1 before it is wrapped in a classic usage view.
      configuration.setId(-1L);
      ProjectRecapView classicItem = ProjectRecapView.Companion.classicUsage(configuration, recapProject);
      items.add(classicItem);
    }
    List grouped = sortRecaps(items);
    ArrayList result = new ArrayList();
    // Flattens the groups back into one list, keeping the grouped order.
    for (RecapViewsByProject recapView : (List<RecapViewsByProject>) grouped) {
      result.addAll((Collection) recapView.items());
    }
    return result;
  }

  public ProjectRecapBuilder(int id) {
    super(id);
  }
}
