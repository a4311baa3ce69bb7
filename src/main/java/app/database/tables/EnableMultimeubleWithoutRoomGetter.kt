package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

/**
 * Exposes Version.enableMultimeubleWithoutRoom as a reusable (Version) -> Boolean function object.
 */
object EnableMultimeubleWithoutRoomGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.enableMultimeubleWithoutRoom
}
