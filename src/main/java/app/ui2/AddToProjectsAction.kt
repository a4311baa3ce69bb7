/*
 * A no-argument callback that, when run, passes the held owner, items and the settings'
 * addToProjects value to ProjectRecapFragment.saveProjects.
 */
package app.ui2

import app.project.FormType

class AddToProjectsAction(
	owner: ProjectRecapFragment,
	items: List<Any>,
	settings: FormType
) : () -> Unit {
	val owner: ProjectRecapFragment = owner
	val items: List<Any> = items
	val settings: FormType = settings

	override fun invoke() {
		val addToProjects = settings.addToProjects
		ProjectRecapFragment.saveProjects( owner, items, addToProjects )
	}
}
