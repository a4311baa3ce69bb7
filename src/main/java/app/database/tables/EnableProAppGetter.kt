package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

/**
 * Exposes Version.enableProApp as a reusable (Version) -> Boolean function object.
 */
object EnableProAppGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.enableProApp
}
