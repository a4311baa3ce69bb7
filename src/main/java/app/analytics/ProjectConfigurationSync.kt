package app.analytics

import app.reactive.ScreenshotEmitter
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project

internal class ProjectConfigurationSync(
    private val repository: ProjectLocalData,
    private val project: Project,
    private val emitter: ScreenshotEmitter,
    private val updatedConfigurations: Collection<Configuration>,
    private val createdConfigurations: Collection<Configuration>,
    private val deletedConfigurations: Collection<Configuration>
) : () -> Unit {
    override operator fun invoke() {
        // Item ids are set only when there are updates and the emitter is still live.
        if (updatedConfigurations.isNotEmpty() && !emitter.disposable.isDisposed) {
            repository.repositoryOf().setProjectItems(
                projectId = project.id(),
                itemsIds = updatedConfigurations.map { configuration -> configuration.id }
            )
        }

        val configurationsIds = mutableListOf<Long>()
        // Creation, option linking and deletion all run even after disposal. Only the events
        // depend on the emitter.
        for (configuration: Configuration in createdConfigurations) {
            configurationsIds.add(
                configuration.apply {
                    this.id = repository.getConfigurationDao().configurationTable()
                        .insert(configuration)
                }.id
            )
        }
        // Only ids created in this call are passed, and an empty list is passed when nothing was
        // created.
        repository.repositoryOf().setProjectOptions(
            projectId = project.id(), optionsIds = configurationsIds
        )

        // Deletions run after the options have been linked.
        for (configuration: Configuration in deletedConfigurations) {
            repository.getConfigurationDao().configurationTable().delete(configuration)
        }

        // Events go out only when the emitter is still live.
        if (emitter.disposable.isDisposed) return

        emitter.onNext(project)
        emitter.onComplete()
    }
}
