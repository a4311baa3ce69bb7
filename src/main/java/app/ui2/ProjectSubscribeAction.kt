package app.ui2

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Observes the project list on the main thread, collecting successes into the list given.
 */
class ProjectSubscribeAction(private val single: Flowable<*>, private val projects: ArrayList<Int>, private val controller: ProjectListController, private val returnToList: Boolean) : () -> Any {
    override fun invoke(): Any = single
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ProjectListSuccess(projects), ProjectErrorConsumer2(controller), ProjectListItemAction(0, controller, projects, returnToList))
}
