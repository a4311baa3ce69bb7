/*
 * Subscribes to the given stream on the main thread and appends each item to the shared list as a
 * Project. On completion it calls onProjectsLoaded with the list and returnToList, and errors go
 * to ProjectErrorConsumer2.
 */
package app.ui2

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import com.talrerel.osmose.core.model.objects.runtime.Project

class ProjectSubscribeAction(private val single: Flowable<*>, private val projects: MutableList<Project>, private val controller: ProjectListController, private val returnToList: Boolean) : () -> Disposable {
    override fun invoke(): Disposable = (single as Flowable<Any>)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ projects.add(it as Project) }, ProjectErrorConsumer2(controller), { controller.onProjectsLoaded(projects, returnToList) })
}
