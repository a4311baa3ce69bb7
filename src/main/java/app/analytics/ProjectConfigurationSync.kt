/*
 * Applies a project's configuration changes as the work behind a Flowable emitter. Updated
 * configurations set the project's item ids, created ones are saved and their new ids stored as
 * options, and deleted ones are removed by id. The project is emitted and the stream completed
 * only if the subscriber is still active at the end.
 */
package app.analytics

import io.reactivex.rxjava3.core.FlowableEmitter
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project

internal class ProjectConfigurationSync(
    private val repository: ProjectLocalData,
    private val project: Project,
    private val emitter: FlowableEmitter<Any>,
    private val updatedConfigurations: Collection<Configuration>,
    private val createdConfigurations: Collection<Configuration>,
    private val deletedConfigurations: Collection<Configuration>
) : () -> Unit {
    override operator fun invoke() {
        // An empty update collection leaves the project's items as they were.
        if (updatedConfigurations.isNotEmpty() && !emitter.isCancelled) {
            repository.getProjectRepository().setProjectItems(
                project.id(),
                updatedConfigurations.map { configuration -> configuration.id }
            )
        }

        val configurationsIds = mutableListOf<Long>()
        // Creation and deletion run without cancellation checks, and the id returned by save is
        // written back into each configuration.
        for (configuration: Configuration in createdConfigurations) {
            configurationsIds.add(
                configuration.apply {
                    this.id = repository.dataLayer.getConfigurationData().configurationTable
                        .save(configuration)
                }.id
            )
        }
        // Only the ids of newly created configurations are passed, so with none created an empty
        // list is stored.
        repository.getProjectRepository().setProjectOptions(
            project.id(), ArrayList(configurationsIds)
        )

        for (configuration: Configuration in deletedConfigurations) {
            repository.dataLayer.getConfigurationData().configurationTable.delete(configuration.id)
        }

        if (emitter.isCancelled) return

        emitter.onNext(project)
        emitter.onComplete()
    }
}
