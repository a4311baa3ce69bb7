/*
 * Function object that returns oldVersion.displayWebLinkIn3d, passed as a (Version) -> Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionWebLinkIn3dGetter : (Version) -> Any? by { oldVersion: Version ->
	oldVersion.displayWebLinkIn3d
}
