package com.talrerel.osmose.core.model.objects.runtime.views.project

/**
 * Groups the cart's recap rows by project, for the recaps, the project save and the web cart.
 */
object RecapService : RecapGrouping {
    /** One group a project, in the order the projects first appear; rows keep their order. */
    override fun groupByProject(items: List<*>): List<RecapViewsByProject> =
        items.map { it as ProjectRecapView }.groupBy { it.project }
            .map { (project, views) -> RecapViewsByProject(project, views) }
}
