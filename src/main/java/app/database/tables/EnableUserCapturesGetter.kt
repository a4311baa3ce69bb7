package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

/**
 * Exposes Version.enableUserCaptures as a reusable (Version) -> Boolean function object.
 */
object EnableUserCapturesGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.enableUserCaptures
}
