package app.analytics

import app.capture.EnvironmentData
import app.datalayer.factory.CachedDataType
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Writes the capture changes of a project (removed, added, modified captures) in the local
 * database, then hands the project on and completes.
 */
class ProjectChangesTask(
    private val localData: ProjectLocalData,
    private val project: Project,
    private val emitter: FlowableEmitter<Any>,
    private val removed: Collection<*>,
    private val added: Collection<*>,
    private val modified: Collection<*>,
) : () -> Unit {
    override fun invoke() {
        val environments = localData.dataLayer.getData(CachedDataType.ENVIRONMENTS) as EnvironmentData
        val store = environments.environmentStore()
        for (capture in removed) {
            capture as BaseCapture
            store.deleteCapture(capture.type(), capture.id())
        }
        for (capture in added) {
            capture as BaseCapture
            environments.saveCaptures(capture.type(), listOf(capture), project.id())
        }
        for (capture in modified) store.saveCapture(capture as BaseCapture)
        emitter.onNext(project)
        emitter.onComplete()
    }
}
