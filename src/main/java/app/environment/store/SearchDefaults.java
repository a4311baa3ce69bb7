/*
 * Forwards to searchProjects with the second flag masked: bit value 2 in i forces it false, so i =
 * 2 or 3 pass false while i = 0 keeps the caller's value; any non-null marker throws instead.
 */
package app.environment.store;

import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch;

import app.datalayer.factory.DatabaseCursor;

public abstract class SearchDefaults {

    public static DatabaseCursor resultsFor(ProjectStore store, boolean z, boolean z2, Long l, ProjectSearch search, int i, Object defaultsMarker) {
        if (defaultsMarker != null){
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resultsFor");
        } else {
            if ((i & 2) != 0) {
                z2 = false;
            }
            return store.searchProjects(z, z2, l, search);
        }
    }
}
