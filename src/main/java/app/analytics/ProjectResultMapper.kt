/*
 * Maps a cursor row to a project through the repository's createProjectFromCursor with its flag
 * set to false. The result may be null.
 */
package app.analytics

import app.datalayer.factory.DatabaseCursor
import com.talrerel.osmose.core.model.objects.runtime.Project

internal class ProjectResultMapper(private val repository: ProjectLocalData) :
    (DatabaseCursor) -> Project? {
    override operator fun invoke(dataResult: DatabaseCursor) = repository.createProjectFromCursor(
        dataResult, false
    )
}
