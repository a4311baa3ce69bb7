package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

/**
 * Exposes Version.enableInteractiveMenu as a reusable (Version) -> Boolean function object.
 */
object EnableInteractiveMenuGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.enableInteractiveMenu
}
