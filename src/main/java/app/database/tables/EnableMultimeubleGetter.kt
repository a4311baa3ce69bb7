package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

/**
 * Exposes Version.enableMultimeuble as a reusable (Version) -> Boolean function object.
 */
object EnableMultimeubleGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.enableMultimeuble
}
