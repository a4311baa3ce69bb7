/*
 * Predicate that accepts a project unless an activated price field of the search rejects its
 * price. A null search accepts every project.
 */
package app.analytics

import com.talrerel.osmose.core.model.enums.project.SearchField
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectSearch

internal class ProjectPriceFilter(private val search: ProjectSearch?) :
    (Project) -> Boolean {
    override operator fun invoke(project: Project): Boolean {
        val search = search ?: return true

        search.activatedPredefinedFields().iterator()
            .forEach { projectField ->
                @Suppress(
                    "KotlinConstantConditions",
                    "When"
                )
                // Only PRICE is checked and any other activated field is ignored. The first price
                // field whose isValid fails on the project's price returns false at once.
                when (projectField.predefined) {
                    SearchField.PRICE -> {
                        if (!projectField.isValid(project.price())) return false
                    }
                    else -> Unit
                }
            }
        return true
    }
}
