/*
 * Function object that returns oldVersion.displayWip, passed as a (Version) -> Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionWipGetter : (Version) -> Any? by { oldVersion: Version ->
	oldVersion.displayWip
}
