/*
 * Function object that returns oldVersion.displayPrimaryButton, passed as a (Version) -> Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionPrimaryButtonGetter : (Version) -> Any? by { oldVersion: Version ->
	oldVersion.displayPrimaryButton
}
