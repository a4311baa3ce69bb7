package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

/**
 * Exposes the nullable Version.markerUrl as a reusable (Version) -> String? function.
 */
object MarkerUrlGetter : (Version) -> String? {
    override fun invoke(version: Version): String? = version.markerUrl
}
