package com.talrerel.osmose.core.model.objects.runtime.views.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import java.io.Serializable

/** The views of the configurations of one project, in their order. */
class RecapViewsByProject(
    @get:JvmName("project")
    val project: Project,
    private val views: List<ProjectRecapView>,
) : Serializable {
    fun items(): List<ProjectRecapView> = views

    /** The number of products: the sum of the quantities. */
    fun productCount(): Int = views.sumOf { it.quantity }
}
