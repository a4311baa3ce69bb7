package app.ui2

import com.talrerel.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Returns the subscription that saves the recap's configurations, collecting their recap views in
 * [items], then hands them with [project] to DeferredActionTask's printing job; errors go to
 * ErrorDisplayConsumer.
 */
class ProjectBatchLoader(
    private val owner: ProjectRecapFragment,
    private val items: MutableList<*>,
    private val project: Project,
) : () -> Disposable {
    override fun invoke(): Disposable =
        owner.createProjectSaveObservable(items)
            .subscribe(DeferredActionTask(owner, items, project, 0), ErrorDisplayConsumer(owner))
}
