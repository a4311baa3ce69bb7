/*
 * Declares project persistence. insertProject returns a long id and takes createLocal and
 * overwrite flags, lookups and searches return DatabaseCursor rows, and items and options are set
 * per project id. searchProjects is the call that SearchDefaults.resultsFor forwards to.
 */
package app.environment.store;

import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch;

import app.datalayer.factory.DatabaseCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface ProjectStore {
    long insertProject(Project project, boolean createLocal, boolean overwrite);
    DatabaseCursor findProjects(Set set);
    DatabaseCursor getAllProjects();
    DatabaseCursor getProjectById(long j);
    long deleteProject(long j);
    boolean savesForUser();
    DatabaseCursor loadProjects(boolean z);
    void saveProject(Project project);
    void setProjectItems(long j, List list);
    void setProjectOptions(long j, ArrayList arrayList);
    DatabaseCursor searchProjects(boolean z, boolean z2, Long l, ProjectSearch projectSearch);
}
