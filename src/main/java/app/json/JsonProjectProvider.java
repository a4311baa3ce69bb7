/*
 * Read-only project store over a ProjectReader whose queries return cursors that build rows from
 * the parsed project list: ProjectCursor for searches and per-project configuration ids,
 * EnvironmentCursor kind 2 for one project, ProjectIdCursor for all ids. getAllProjects returns an
 * empty cursor, savesForUser is false, and the write methods throw LoginError with code 11.
 */
package app.json;

import asset.AssetDescriptor2;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch;
import app.datalayer.factory.DatabaseCursor;
import app.decode.LoginError;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import project.reader.ProjectReader;
import app.environment.store.ProjectStore;

public final class JsonProjectProvider extends AssetDescriptor2 implements ProjectStore {
    public static final ProjectCompanion helper = new ProjectCompanion(null);

    /**
     * The cursors all list projects through this: it casts decoder to ProjectReader and returns
     * ProjectCompanion's list of project nodes.
     */
    public static final List allProjects(JsonProjectProvider jsonProjectProvider) {
        ProjectReader reader = (ProjectReader) jsonProjectProvider.decoder;
        helper.getClass();
        return ProjectCompanion.projects(reader);
    }

    @Override
    public final long insertProject(Project project, boolean createLocal, boolean overwrite) {
        Intrinsics.checkNotNullParameter(project, "project");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final DatabaseCursor getAllProjects() {
        return new EmptyCursor();
    }

    @Override
    public final long deleteProject(long j) {
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final boolean savesForUser() {
        return false;
    }

    @Override
    public final void saveProject(Project project) {
        Intrinsics.checkNotNullParameter(project, "project");
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final void setProjectItems(long j, List list) {
        throw new LoginError("Not implemented in json provider !", 11);
    }

    @Override
    public final void setProjectOptions(long j, ArrayList arrayList) {
        throw new LoginError("Not implemented in json provider !", 11);
    }

    /**
     * Only the id l filters the results; the two flags and the search object are not used, and a
     * null l lets every project through.
     */
    @Override
    public final DatabaseCursor searchProjects(boolean z, boolean z2, Long l, ProjectSearch projectSearch) {
        return new ProjectCursor(this, l, 1);
    }

    @Override
    public final DatabaseCursor findProjects(Set set) {
        // Kind 0 lists the configuration ids of projects whose ids are in the set.
        return new ProjectCursor(this, set, 0);
    }

    @Override
    public final DatabaseCursor getProjectById(long j) {
        return new EnvironmentCursor(this, j, 2);
    }

    /**
     * The flag is not used; the cursor lists the id of each project.
     */
    @Override
    public final DatabaseCursor loadProjects(boolean z) {
        return new ProjectIdCursor(this);
    }

    public JsonProjectProvider(ProjectReader projectReader) {
        super(projectReader);
    }
}
