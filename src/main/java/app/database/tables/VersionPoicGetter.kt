/*
 * Function object that returns oldVersion.displayPoic, passed as a (Version) -> Any?.
 */
package app.database.tables

import com.talrerel.osmose.core.model.objects.server.Version

object VersionPoicGetter : (Version) -> Any? by { oldVersion: Version -> oldVersion.displayPoic }
