/*
 * Exposes the nullable Version.displayedMarkerUrl as a reusable (Version) -> String? function.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object DisplayedMarkerUrlGetter : (Version) -> String? {
    override fun invoke(version: Version): String? = version.displayedMarkerUrl
}
