package com.talrerel.osmose.core.model.objects.runtime.views.project

/**
 * Groups recap rows ([ProjectRecapView]) by project ([RecapViewsByProject]); [RecapService] does it.
 * The rows are untyped here so that the app's context can hand it out before the views build.
 */
interface RecapGrouping {
    fun groupByProject(items: List<*>): List<*>
}
