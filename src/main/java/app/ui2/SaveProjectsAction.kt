package app.ui2

import app.project.FormType

/**
 * Returns the subscription; errors go to ErrorDisplayConsumer, success runs DeferredActionTask
 * with the same items and settings.
 */
class SaveProjectsAction(
	owner: ProjectRecapFragment,
	items: ArrayList<Any>,
	settings: FormType
) : () -> Any {
	val owner: ProjectRecapFragment = owner
	val items: List<Any> = items
	val settings: FormType = settings

	override fun invoke(): Any {
		return ProjectRecapFragment.createProjectSaveObservable( owner, items )
		                                      .subscribe(
				                                 ErrorDisplayConsumer( owner ),
				                                 DeferredActionTask( owner, items, settings, 1 )
                                       )
	}
}
