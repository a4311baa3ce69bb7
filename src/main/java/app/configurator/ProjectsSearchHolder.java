/*
 * Search holder for projects; its search is a new ProjectSearch, built lazily on first access.
 */
package app.configurator;

import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch;

public final class ProjectsSearchHolder extends SearchHolder {
  @Override
  public Search createSearch() {
    return new ProjectSearch();
  }
}
