/*
 * Function object that returns oldVersion.enableDefaultShadeCategory, passed as a (Version) ->
 * Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionEnableDefaultShadeCategoryGetter : (Version) -> Any? by { oldVersion: Version ->
	oldVersion.enableDefaultShadeCategory
}
