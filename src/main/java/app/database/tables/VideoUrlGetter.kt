package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

/**
 * Exposes the nullable Version.videoUrl as a reusable (Version) -> String? function.
 */
object VideoUrlGetter : (Version) -> String? {
    override fun invoke(version: Version): String? = version.videoUrl
}
