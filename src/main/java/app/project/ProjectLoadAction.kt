package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import app.callbacks.Callback1
import app.datalayer.factory.DataAccessors
import app.ui2.HomeActionRunnable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.analytics.ProjectCallback
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable

class ProjectLoadAction(
    private val project: Project, private val listener: Callback1
) : () -> Any {

    override fun invoke(): Any {
        val projectData = DataAccessors.projectData
        // The first step must complete before project loading starts; any failure skips straight
        // to the error reporter.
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
