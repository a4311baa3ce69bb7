/*
 * Function object that returns oldVersion.enableI3dbVersion, passed as a (Version) -> Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionEnableI3dbVersionGetter : (Version) -> Any? by { oldVersion: Version ->
	oldVersion.enableI3dbVersion
}
