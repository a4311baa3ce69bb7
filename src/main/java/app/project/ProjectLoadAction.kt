/*
 * Loads a project in two stages on the io scheduler: a HomeActionRunnable runs first, and only
 * after it completes is a Flowable driven by a ProjectCallback subscribed. Items, errors and
 * completion are handled on the main thread by ProjectIdConsumer, ProjectErrorReporter and a
 * ProjectSavedRunnable for listener.
 */
package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import app.callbacks.Callback1
import app.datalayer.factory.DataLayer
import app.ui2.HomeActionRunnable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.analytics.ProjectCallback
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class ProjectLoadAction(
    private val project: Project, private val listener: Callback1
) : () -> Any {

    override fun invoke(): Any {
        // Read once so both stages share the same project data reference.
        val projectData = DataLayer.projectData
        // If this first stage fails, andThen never subscribes the Flowable and the error goes
        // straight to ProjectErrorReporter.
        return Completable.fromAction(HomeActionRunnable(projectData, 10))
            .andThen(
                Flowable.create(
                    ProjectCallback(projectData, project, 0),
                    BackpressureStrategy.BUFFER
                )
            )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ProjectIdConsumer(project),
                ProjectErrorReporter(project),
                ProjectSavedRunnable(listener, project, 0)
            )
    }
}
