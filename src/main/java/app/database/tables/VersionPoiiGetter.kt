/*
 * Function object that returns oldVersion.displayPoii, passed as a (Version) -> Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionPoiiGetter : (Version) -> Any? by { oldVersion: Version -> oldVersion.displayPoii }
