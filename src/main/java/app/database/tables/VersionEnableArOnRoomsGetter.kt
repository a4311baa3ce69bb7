/*
 * Function object that returns oldVersion.enableArOnRooms wherever a (Version) -> Any? is
 * expected.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionEnableArOnRoomsGetter : (Version) -> Any? by { oldVersion: Version ->
	oldVersion.enableArOnRooms
}
