/*
 * Exposes Version.displayAdvancedSettings as a reusable (Version) -> Boolean function object.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object DisplayAdvancedSettingsGetter : (Version) -> Boolean {
    override fun invoke(version: Version) = version.displayAdvancedSettings
}
