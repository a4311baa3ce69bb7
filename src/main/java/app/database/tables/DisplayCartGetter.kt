/*
 * Exposes Version.displayCart as a reusable (Version) -> Boolean function object.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object DisplayCartGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.displayCart
}
