/*
 * Serializes a project to a JSON string that holds a version number and the project object, which
 * a ToolRecapMode visitor writes.
 */
package app.export2

import com.talrerel.osmose.core.model.objects.runtime.Project
import json.JsonWriter2
import app.dispatch.VariantHandler

class ProjectExporter constructor(private val project: Project) {

    fun toJson(): String {
        val re = VariantHandler(0)
        return JsonWriter2().apply {
            writeInt(CURRENT_VERSION, PROJECT_VERSION_KEY)
            val v1Writer = ToolRecapMode(re)
            startObject(PROJECT_KEY)
            // The visitor writes the project's fields between startObject and endObject, so they
            // nest under the project key.
            v1Writer.accept(this, project)
            endObject()
        }.toJson()
    }

    companion object {
        const val PROJECT_VERSION_KEY: String = "project_export_version"
        const val PROJECT_KEY: String = "project"
        /**
         * Written under the version key first, ahead of the project object.
         */
        const val CURRENT_VERSION: Int = 1
    }
}
