package app.configurator4

import app.toolbox.ToolboxRequest
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurationTargets
import io.reactivex.rxjava3.core.Single

/**
 * The configurable targets of the request's configurations (found by id in the presenter's
 * selection; unknown ids are skipped): the places, accessories and shades alike, that every one
 * of them can change.
 */
class ConfigurationsByIdAction(
    private val request: ToolboxRequest,
) : (ConfiguratorPresenter) -> Single<List<ConfigurableTarget>> {
    override fun invoke(presenter: ConfiguratorPresenter): Single<List<ConfigurableTarget>> =
        Single.fromCallable {
            val configurations = request.ids.mapNotNull {
                presenter.projectStateStore.configurationSelection.findConfiguration(it)
            }
            ConfigurationTargets.commonTargetsOf(configurations, true, true)
        }
}
