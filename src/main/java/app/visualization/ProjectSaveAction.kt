/*
 * Hands the held project to the ConfiguratorPresenter found through AppContext, which loads it
 * together with its transformations.
 */
package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import com.talrerel.osmose.core.model.objects.runtime.Project

class ProjectSaveAction(private val project: Project) : () -> Unit {

    override fun invoke() {
        val presenter = AppContext.presenter<ConfiguratorPresenter>();
        presenter.loadProjectWithTransformations(project)
    }
}
