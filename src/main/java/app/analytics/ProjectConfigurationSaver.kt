/*
 * Saves a project and its configurations as the work behind a Flowable emitter. Tagging data is
 * stored first and the item ids are cleared. Each configuration is then saved and its new id is
 * recorded, and those ids become the project's options before the project is emitted.
 */
package app.analytics

import io.reactivex.rxjava3.core.FlowableEmitter
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project

internal class ProjectConfigurationSaver(
    private val repository: ProjectLocalData,
    private val project: Project,
    private val emitter: FlowableEmitter<Any>
) : () -> Unit {
    override operator fun invoke() {
        // The project's name, photo and tags are stored with its configurations.
        ProjectTaggingAction(repository, project)()
        repository.getProjectRepository().setProjectItems(project.id(), emptyList<Long>())
        val configurationsIds = mutableListOf<Long>()

        for (configuration: Configuration in project.allConfigurations()) {
            // On cancellation the loop stops early, but the ids saved so far are still stored as
            // options below.
            if (emitter.isCancelled) {
                break
            }
            configurationsIds.add(
                configuration.apply {
                    this.id = repository.dataLayer.getConfigurationData().configurationTable
                        .save(configuration)
                }.id
            )
        }
        repository.getProjectRepository().setProjectOptions(
            project.id(), ArrayList(configurationsIds)
        )

        // A cancelled subscriber gets no emission, yet the database writes above stay in place.
        if (emitter.isCancelled) {
            return
        }
        emitter.onNext(project)
        emitter.onComplete()
    }
}
