package app.analytics

import app.reactive.ScreenshotEmitter
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.Project

internal class ProjectConfigurationSaver(
    private val repository: ProjectLocalData,
    private val project: Project,
    private val emitter: ScreenshotEmitter
) : () -> Unit {
    override operator fun invoke() {
        // Item links are cleared before any configuration is inserted.
        repository.repositoryOf().setProjectItems(projectId = project.id(), itemsIds = emptyList())
        val configurationsIds = mutableListOf<Long>()

        for (configuration: Configuration in project.allConfigurations()) {
            // Once the emitter is disposed, the remaining configurations are skipped. The options
            // are still set from the ids inserted so far.
            if (emitter.disposable.isDisposed) {
                break
            }
            configurationsIds.add(
                configuration.apply {
                    // The generated id is written back into the configuration object itself.
                    this.id = repository.getConfigurationDao().configurationTable()
                        .insert(configuration)
                }.id
            )
        }
        repository.repositoryOf().setProjectOptions(
            projectId = project.id(), optionsIds = configurationsIds
        )

        // The project is emitted only while the emitter is live.
        if (emitter.disposable.isDisposed) {
            return
        }
        emitter.onNext(project)
        emitter.onComplete()
    }
}
