/*
 * Subscribes to the owner's project-save observable for the items and hands back the Disposable.
 */
package app.ui2

import app.project.FormType
import io.reactivex.rxjava3.disposables.Disposable

class SaveProjectsAction(
	owner: ProjectRecapFragment,
	items: ArrayList<Any>,
	settings: FormType
) : () -> Disposable {
	val owner: ProjectRecapFragment = owner
	val items: ArrayList<Any> = items
	val settings: FormType = settings

	override fun invoke(): Disposable {
		// Emissions go to a DeferredActionTask built with the same owner, items and settings plus
		// 1; errors to ErrorDisplayConsumer.
		return owner.createProjectSaveObservable( items )
		                                      .subscribe(
				                                 DeferredActionTask( owner, items, settings, 1 ),
				                                 ErrorDisplayConsumer( owner )
                                       )
	}
}
