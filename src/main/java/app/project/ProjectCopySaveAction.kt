/*
 * Saves a project through a Flowable whose emitter is a ProjectCallback over a copy of
 * projectCopy; the work runs on io, and emitted items, errors and completion reach ProjectCopier,
 * onError and ProjectSaveFinisher on the main thread.
 */
package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import app.analytics.ProjectCallback
import app.datalayer.factory.DataLayer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

class ProjectCopySaveAction(
    private val projectCopy: Project, private val onError: (Throwable) -> Unit,
    private val project: Project, private val callbacks: ProjectSaveController,
    private val isNewProject: Boolean
) : () -> Any {

    override fun invoke(): Any {
        // Emissions are buffered without bound at both stages, so a slow main thread delays items
        // rather than dropping them or failing with a backpressure error.
        return Flowable.create(
            ProjectCallback(DataLayer.projectData, projectCopy.copy(), 1),
            BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io()).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProjectCopier(callbacks, project), FunctionConsumer(onError), ProjectSaveFinisher(isNewProject, callbacks))
    }

}
