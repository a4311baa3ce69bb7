package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

/**
 * Exposes Version.enablePoiHiding as a reusable (Version) -> Boolean function object.
 */
object EnablePoiHidingGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.enablePoiHiding
}
