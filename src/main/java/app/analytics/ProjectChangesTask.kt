package app.analytics

import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project
import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Writes the configuration changes of a saved project (removed, added, modified configurations,
 * as ProjectSaveController.saveChanges hands them on) in the local database, links the project to
 * its configurations, then hands the project on and completes.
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
        val table = localData.dataLayer.getConfigurationData().configurationTable
        for (configuration in removed) table.delete((configuration as Configuration).id)
        // The generated id is written back into the configuration, as ProjectConfigurationSaver does.
        for (configuration in added + modified) {
            configuration as Configuration
            configuration.id = table.save(configuration)
        }
        val ids = ArrayList<Long>()
        for (configuration: Configuration in project.allConfigurations()) if (configuration.id > 0L) ids.add(configuration.id)
        localData.getProjectRepository().setProjectOptions(project.id(), ids)
        emitter.onNext(project)
        emitter.onComplete()
    }
}
