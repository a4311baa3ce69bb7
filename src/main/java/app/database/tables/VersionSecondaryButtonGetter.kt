/*
 * Function object that returns oldVersion.displaySecondaryButton, passed as a (Version) -> Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionSecondaryButtonGetter : (Version) -> Any? by { oldVersion: Version ->
	oldVersion.displaySecondaryButton
}
