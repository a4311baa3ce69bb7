package app.export2

import app.callbacks.Callback2
import com.talrerel.osmose.core.model.objects.runtime.LocalTag
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import json.JsonWriter2

/**
 * The project layout of export version 1 (see [ProjectExporter]): the project's name, customer,
 * login and tags, last update (ms), then its products, each written by [productWriter] from the
 * product's recap view.
 */
class ToolRecapMode(private val productWriter: Callback2) : Callback2 {
    override fun accept(target: Any?, value: Any?) {
        val writer = target as JsonWriter2
        val project = value as Project
        writer.writeString("name", project.name())
        writer.writeString("customer", project.firstTagOfCategory(LocalTag.ProjectTagCategory.CUSTOMER_NAME)?.name())
        writer.writeString("login", project.firstTagOfCategory(LocalTag.ProjectTagCategory.USER_LOGIN)?.name())
        writer.writeRawArray(project.tagsOfCategory(LocalTag.ProjectTagCategory.CUSTOM).map { JsonWriter2.escape(it.name()) }, "tags")
        writer.writeLong("updated_at", project.getLastUpdateDate()?.time)
        val products = project.basicConfigurations().map { ProjectRecapView.classicUsage(it, project) }
        writer.writeArray("products", products, productWriter)
    }
}
