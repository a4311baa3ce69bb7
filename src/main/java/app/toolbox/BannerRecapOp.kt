/*
 * Works out the top banner state from the recap setting, the selected configuration's banner mode
 * and whether the controller is busy, and stores it on the controller. It then builds a
 * TopBannerRecap from the selection, the session's accessory and the cached shade categories. The
 * recap and the expanded flag are queued as a BannerStateUpdate through the controller's dispatch,
 * so the fragments are updated later rather than inside this call.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.configurator4.EnqueueAction
import app.context.AppContext
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.objects.runtime.views.TopBannerRecap
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.fragment.BannerState
import app.shade.ShadeCategoryData
import app.shade.allCategories
import app.datalayer.factory.getInstance
import app.loading.AccessoryReference
import com.talrerel.osmose.core.model.objects.server.parts.categories.ShadeCategory
import state.StateStore

internal class BannerRecapOp(private val controller: ToolboxPresenter, private val expanded: Boolean) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val store = presenter.projectStateStore
        val selection = store.selection

        val enabled = ModelConfiguration.isConfiguratorBannerRecapEnabled
        // When the setting is off the state is DISABLED whatever the busy flag. Otherwise busy
        // picks the collapsed variant: a banner-enabled mode while busy gives ENABLED_COLLAPSED,
        // and a banner-disabled mode while busy gives DISABLED_COLLAPSED.
        controller.setToolbarState(
            when {
                !enabled -> BannerState.DISABLED
                TopBannerRecap.bannerMode(selection.singleConfiguration).isBannerEnabled ->
                    if (controller.isBusy) BannerState.ENABLED_COLLAPSED else BannerState.ENABLED
                else -> if (controller.isBusy) BannerState.DISABLED_COLLAPSED else BannerState.DISABLED
            }
        )

        // The recap is only built while the banner is enabled and not expanded
        val recap = if (!controller.toolbarState.isEnabled || expanded) null else selection.singleConfiguration?.let { design ->
            val project = selection.project
            // The accessory is looked up only when a session exists. It stays null when the
            // session's configuration or accessory cannot be found.
            val accessory = selection.session?.run {
                selection.findConfiguration(configurationInstanceId)?.accessoryForInstanceId(accessoryInstanceId)
            }

            // The code expects getInstance to return a data layer and expects the SHADE_CATEGORIES
            // entry to be ShadeCategoryData; otherwise the !! or the cast throws.
            val dataLayer = DataLayer.getInstance()!!
            val catCache = dataLayer.getData(CachedDataType.SHADE_CATEGORIES) as ShadeCategoryData

            // The current category is read from the app-wide ConfiguratorPresenter's store, not
            // from the presenter passed in. ShadeCategoryPartsCounter is passed as the category
            // and shade callback.
            TopBannerRecap(design, project, accessory, catCache.allCategories(), (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore.currentCategory, ShadeCategoryPartsCounter)
        }

        controller.dispatch(
            EnqueueAction(controller, BannerStateUpdate(controller, expanded, recap))
        )
    }
}

/** The instance id of the configuration the session's accessory is on. */
private val AccessoryReference.configurationInstanceId: Long get() = configurationId

/** The shade category chosen in the shade chooser, if any. */
private val StateStore.currentCategory: ShadeCategory? get() = shadeCategory
