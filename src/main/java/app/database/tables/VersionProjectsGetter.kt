/*
 * Function object that returns oldVersion.displayProjects, passed as a (Version) -> Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionProjectsGetter : (Version) -> Any? by { oldVersion: Version ->
	oldVersion.displayProjects
}
