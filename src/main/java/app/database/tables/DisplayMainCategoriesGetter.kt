/*
 * Exposes Version.displayMainCategories as a reusable (Version) -> Boolean function object.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object DisplayMainCategoriesGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.displayMainCategories
}
