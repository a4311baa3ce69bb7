package app.ui2

import app.datalayer.factory.DataLayer
import com.talrerel.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.NavigationScreen

/**
 * Returns the subscription that deletes [project] in the background, then forgets it and reloads
 * the project screens; errors go to ProjectErrorConsumer2.
 */
class ProjectRemoveAction(
    private val controller: ProjectListController,
    private val project: Project,
) : () -> Disposable {
    override fun invoke(): Disposable =
        Completable.fromAction { DataLayer.projectData.deleteProjects(arrayListOf(project.id())) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                controller.projectToBeDeleted = null
                controller.activity?.refreshViews(NavigationScreen.PROJECTS)
            }, ProjectErrorConsumer2(controller))
}
