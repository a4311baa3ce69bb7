/*
 * Saves a diff of captures: a DispatchingCallback receives the original project plus the added,
 * modified and removed configurations and emits on the io scheduler. On the main thread each
 * emitted item goes to a ProjectCopyInConsumer and completion goes to a ProjectSavedRunnable, both
 * holding copyOfOriginalProject, while any error is passed to observer.
 */
package app.project

import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import app.datalayer.factory.DataLayer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui5.DispatchingCallback
import app.callbacks.Callback1
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * Save a [Project] in a background thread.
 */
class ProjectDiffSaveAction(
    private val originalProject: Project,
    private val addedCaptures: List<Configuration>,
    private val modifiedCaptures: List<Configuration>,
    private val removedCaptures: Collection<Configuration>,
    private val observer: Consumer<Any>,
    private val copyOfOriginalProject: Project,
    private val listener: Callback1
) : () -> Any {
    override fun invoke(): Any {
        // The data layer works on originalProject while the callbacks see copyOfOriginalProject;
        // observer is used only as the error consumer.
        return Flowable.create(
            DispatchingCallback(
                DataLayer.projectData,
                removedCaptures, originalProject, addedCaptures, modifiedCaptures,
                2
            ),
            BackpressureStrategy.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ProjectCopyInConsumer(copyOfOriginalProject), observer,
                ProjectSavedRunnable(listener, copyOfOriginalProject, 2)
            )
    }
}
