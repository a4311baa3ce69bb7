/*
 * Sets up the app's global state once, when an AppInitializer is constructed: the Rx error
 * handler, image helpers, an encrypted-preferences key, the core model, data repositories,
 * analytics, and a long list of static configuration flags. The constructor reads the companion
 * fields, so they must be assigned before construction. AppComponents.instance is created from the
 * app interface and then feeds Model, DataLayer and every ModelConfiguration value copied below.
 * The order of the steps matters: AppComponents comes before Model.initialize, Model comes before
 * the analytics-origin text, AppContext.setUp comes after the flags, and ApiEndpoints.initialize
 * comes before the last furniture-reference check. The constructor ends by loading the stored user
 * and passing its id to analytics.
 */
package app.bootstrap

import android.content.Context
import androidx.preference.PreferenceManager
import app.actions.ActionDispatcher
import analytics2.AnalyticsRegistry
import app.api.ApiEndpoints
import app.configurator4.ConfiguratorPresenter
import app.core.ActionDelegate
import app.core.AppComponents
import app.context.AppContext
import app.core.AppInterface
import app.core.CameraSetting
import app.core.ConfigFlag
import app.core.FurnitureFilter
import app.database4.CatalogCacheHelper
import app.database4.LocalDatabaseHelper
import app.datalayer.factory.DataLayer
import app.decoding.ImageDecoder
import app.dispatch.DateAndUrlUtils
import app.info.InfoCache
import app.info.InfoProvider
import app.info.InfoRepository
import app.info.infoProvider
import app.loading.ImageLoader
import app.core3.ArModeConfiguration
import app.platform.CoreApp
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import app.cache.aidl.ErrorConsumer
import app.settings.AppPreferences
import app.settings.ConfigStore
import app.settings.PreferencesStore
import app.storage.DataSink
import app.toolbox.ToolboxPresenter
import app.toolbox.ToolboxType
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.api.ApiMode
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.server.UserInfo
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode

/**
 * All work happens in the init block, so constructing this class is the initialization step.
 * Nearly everything it touches is a static or companion value, so a second instance writes the
 * same globals again rather than keeping state of its own.
 */
class AppInitializer(context: Context, appInterface: AppInterface) {

    init {
        // The Rx error handler is installed before anything else so it is in place while the rest
        // of this block runs.
        RxJavaPlugins.setErrorHandler(ErrorConsumer.INSTANCE)
        // The companion's loader and decoder are copied as they stand at construction time. If the
        // companion was not filled first, the helpers receive null.
        app.support.AppDataHelpers.registeredImageLoader = imageLoader
        app.support.AppHelpers.appImageDecoder = imageDecoder

        // AppPreferences static init
        val applicationContext = context.applicationContext
        // The store object is created here but published to AppPreferences only after the storage
        // key below is loaded, so AppPreferences never gets a store whose key is missing.
        val preferencesStore = PreferencesStore()
        // The shared preferences are set only when still null, so a later construction keeps the
        // instance already in place.
        if (PreferencesStore.preferences == null) {
            PreferencesStore.preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        }
        try {
            // Loads the stored key, creating and saving it when missing
            val keyName = PreferencesStore.keyPreferenceName(applicationContext)
            // A null default makes the first run take the generate-and-save branch. commit()
            // writes synchronously, so the key is on disk before it is decoded and used.
            var storedKey = PreferencesStore.preferences!!.getString(keyName, null)
            if (storedKey == null) {
                storedKey = PreferencesStore.generateKey()
                PreferencesStore.preferences!!.edit().putString(keyName, storedKey).commit()
            }
            PreferencesStore.storageKey = PreferencesStore.decodeKey(storedKey)
        } catch (e: Exception) {
            // Any failure while reading, generating or decoding the key is rethrown as
            // IllegalStateException, and the whole constructor fails.
            throw IllegalStateException(e)
        }
        AppPreferences.preferences = preferencesStore
        AppPreferences.parameters = configStore
        // The decoder copied from the companion above decides how the currency symbol is read.
        // When it is non-null the SupportHelpers lookup is used; otherwise the plain
        // Context.getString lookup is used.
        val useCache = app.support.AppHelpers.appImageDecoder != null
        (if (!useCache) context.getString(R.string.inn_money_symbol) else app.support.SupportHelpers.stringFromContext(context, R.string.inn_money_symbol)).also { AppPreferences.defaultCurrency = it }
        // The maximum number of saved configurations comes from an integer resource, not from
        // AppComponents.
        AppPreferences.configurationMaxCount = context.resources.getInteger(R.integer.inn_configurator_maximum_configurations)

        // DateAndUrlUtils static init
        DateAndUrlUtils.enabled = dataSink

        // AppComponents static init
        // Model static init
        appInterface.prepare()
        // configurationSource() must return an ArModeConfiguration, or this cast throws. The `!!`
        // on the next line cannot fail because the instance was assigned just before.
        AppComponents.instance = AppComponents(appInterface.configurationSource() as ArModeConfiguration)
        val componentsConfig: AppComponents = AppComponents.instance!!
        // Model is initialized with the components created above, and later steps such as the
        // analytics-origin text depend on Model.instance().
        Model.initialize(appInterface.modelMode(), appInterface.modeStore(), componentsConfig)

        // Data init
        val coreApp = appInterface as CoreApp
        // The cast above requires the app interface to also be a CoreApp.
        val infoProvider: InfoProvider = coreApp.infoProvider()
        // InfoCache and DataLayer are created only inside this branch. If an InfoRepository
        // already exists, neither of them is created here, even if it is still null.
        if (InfoRepository.instance == null) {
            InfoRepository.instance = InfoRepository(infoProvider)
            if (InfoCache.instance == null) {
                InfoCache.instance = InfoCache()
            }
            if (DataLayer.instance == null) {
                DataLayer.instance = DataLayer(InfoRepository.instance!!, componentsConfig)
            }
        }

        // AnalyticsRegistry static init
        AnalyticsRegistry.tracker.delegate = appInterface.analyticsImplementation()

        // Called before any of the numeric settings or flags below are read from componentsConfig.
        componentsConfig.onLanguageChanged()
        // Numeric settings are narrowed to the types ModelConfiguration expects. With toInt a
        // fractional value loses its fraction, so 1.75 becomes 1.
        ModelConfiguration.cameraDefaultAngleHorizontal = AppComponents.numberValue(componentsConfig, CameraSetting.CAMERA_INITIAL_VIEW_ANGLE_HORIZONTAL).toFloat()
        ModelConfiguration.cameraDefaultAngleVertical = AppComponents.numberValue(componentsConfig, CameraSetting.CAMERA_INITIAL_VIEW_ANGLE_VERTICAL).toFloat()
        ModelConfiguration.cameraFOV = AppComponents.numberValue(componentsConfig, CameraSetting.CAMERA_FOV_FACTOR).toInt()
        ModelConfiguration.isToolboxClosedOnConfigurationEvent = AppComponents.isEnabled(componentsConfig, ConfigFlag.CLOSE_TOOLBOX_ON_CONFIGURATION_EVENT)
        ModelConfiguration.isLongPressUsedToConfigure = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENTER_CONFIG_WITH_LONG_PRESS)
        ModelConfiguration.configuratorToolboxAnimDuration = AppComponents.numberValue(componentsConfig, CameraSetting.CONFIGURATOR_TOOLBOX_ANIM_DURATION).toLong()
        ModelConfiguration.daysBeforeOutdatedCache = AppComponents.numberValue(componentsConfig, CameraSetting.DAYS_BEFORE_OUTDATED_CACHE).toLong()
        ModelConfiguration.daysBeforeRefreshSuggestion = AppComponents.numberValue(componentsConfig, CameraSetting.DAYS_BEFORE_REFRESH_SUGGESTION).toLong()
        ModelConfiguration.isCartEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.IS_CART_ENABLED)
        ModelConfiguration.isDracoEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.IS_DRACO_ENABLED)
        ModelConfiguration.isI3DBEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.IS_I3DB_ENABLED)
        ModelConfiguration.isiOS = AppComponents.isEnabled(componentsConfig, ConfigFlag.IS_IOS)
        ModelConfiguration.isPublicApp = AppComponents.isEnabled(componentsConfig, ConfigFlag.IS_PUBLIC_APP)
        ModelConfiguration.areAccessoriesDisplayedInRecap = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_ACCESSORIES_IN_RECAP)
        ModelConfiguration.areAccessoriesDisplayedBeforeShadesInRecap = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_ACCESSORIES_BEFORE_SHADES_IN_RECAP)
        ModelConfiguration.areAccessoryCategoriesDisplayedInChoosers = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_ACCESSORY_CATEGORIES_IN_CHOOSERS)
        ModelConfiguration.areConfiguratorVideosEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_VIDEOS)
        ModelConfiguration.areNonConfigurableAccessoriesDisplayedInRecap = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_NON_CONFIGURABLE_ACCESSORIES_IN_RECAP)
        ModelConfiguration.areNonConfigurableShadesDisplayedInRecap = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_NON_CONFIGURABLE_SHADES_IN_RECAP)
        ModelConfiguration.areShadeCategoriesDisplayedInChoosers = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_SHADE_CATEGORIES_IN_CHOOSERS)
        ModelConfiguration.areShadeFamilyDisplayedInChoosers = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_SHADE_FAMILY_IN_CHOOSERS)
        ModelConfiguration.areShadeReferenceDisplayedInChoosers = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_SHADE_REF_IN_CHOOSERS)
        // This flag is stored before the check below, and the check reads it back from
        // ModelConfiguration.
        ModelConfiguration.isApplyEverywhereShadeToggleEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_APPLY_EVERYWHERE_SHADE_TOGGLE)
        // The toolbox default is applied only when the toggle is enabled. It requires
        // AppContext.presenter() to already return a ConfiguratorPresenter, or the cast throws.
        // This runs before AppContext.setUp() further down.
        if (ModelConfiguration.isApplyEverywhereShadeToggleEnabled) {
            // The flag for the toggle's default state picks the mode: enabled gives
            // FORCE_AUTOAPPLY, and disabled gives FORCE_NO_AUTOAPPLY.
            if (AppComponents.isEnabled(componentsConfig, ConfigFlag.APPLY_EVERYWHERE_SHADE_TOGGLE_DEFAULT_STATE)) {
                val configuratorPresenter: ConfiguratorPresenter = AppContext.presenter<ConfiguratorPresenter>()
                configuratorPresenter.toolboxController.setAutoApplyMode(AutoApplyMode.FORCE_AUTOAPPLY)
            } else {
                val configuratorPresenter2: ConfiguratorPresenter = AppContext.presenter<ConfiguratorPresenter>()
                configuratorPresenter2.toolboxController.setAutoApplyMode(AutoApplyMode.FORCE_NO_AUTOAPPLY)
            }
        }
        ModelConfiguration.isApproximativeAccessoryMatchingEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_APPROXIMATIVE_ACCESSORY_MATCHING)
        ModelConfiguration.areAutomaticTestsEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_AUTOMATIC_TESTS)
        ModelConfiguration.isCatalogAccessChooserEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CATALOG_ACCESS_CHOOSER)
        ModelConfiguration.isCatalogOpeningHintEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CATALOG_OPENING_HINT)
        ModelConfiguration.isConfiguratorAlbumEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_ALBUM)
        ModelConfiguration.isConfiguratorBannerRecapEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_BANNER_RECAP)
        ModelConfiguration.isConfiguratorBookmarksEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_BOOKMARKS)
        ModelConfiguration.isConfiguratorDatasheetEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_DATASHEET)
        ModelConfiguration.isConfiguratorDimensionsOrientationEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_DIMENSIONS_ORIENTATIONS)
        ModelConfiguration.isConfiguratorFurnitureDuplicateEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_FURNITURE_DUPLICATE)
        ModelConfiguration.isConfiguratorFurnitureReplaceEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_FURNITURE_REPLACE)
        ModelConfiguration.isConfiguratorInAppPoiEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_IN_APP_POI)
        ModelConfiguration.isConfiguratorInAppSeparatedConfigEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_IN_APP_SEPARATED_CONFIG)
        // In-app config counts as enabled when either the separated-config flag or its own flag is
        // on. For example, separated true and in-app false gives true.
        ModelConfiguration.isConfiguratorInAppConfigEnabled = (ModelConfiguration.isConfiguratorInAppSeparatedConfigEnabled || AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_IN_APP_CONFIG))
        ModelConfiguration.isConfiguratorInAppModularConfigEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_IN_APP_MODULAR_CONFIG)
        ModelConfiguration.isConfiguratorNavigationEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_NAVIGATION)
        ModelConfiguration.isConfiguratorPriceDetailsPopupEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_PRICE_DETAILS_POPUP)
        ModelConfiguration.isDirectSendEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_DIRECT_SEND)
        // Sending without a recap depends on direct send. With ENABLE_DIRECT_SEND false and
        // ENABLE_DIRECT_SEND_WITHOUT_RECAP true, the result is false.
        ModelConfiguration.isDirectSendWithoutRecapEnabled = (ModelConfiguration.isDirectSendEnabled && AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_DIRECT_SEND_WITHOUT_RECAP))
        ModelConfiguration.isFloorLayoutGenerationEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_FLOOR_LAYOUT_GENERATION)
        ModelConfiguration.areInternalScreenshotsEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_INTERNAL_SCREENSHOTS)
        ModelConfiguration.isIntroductiveVideoEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_INTRODUCTIVE_VIDEO)
        ModelConfiguration.isLastFurnitureDeletionEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_LAST_FURNITURE_DELETION)
        ModelConfiguration.isMultiSelectionEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_MULTI_SELECTION)
        ModelConfiguration.isPOICAtStartupEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_POIC_AT_STARTUP)
        ModelConfiguration.isPOICButtonEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_POIC_BUTTON)
        ModelConfiguration.isNoPriceWarningEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_NO_PRICE_WARNING)
        ModelConfiguration.isProjectSimplifiedCreationEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_PROJECT_SIMPLIFIED_CREATION)
        ModelConfiguration.isAccessoryChangeOnMultiselectionEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_ACCESSORY_CHANGE_ON_MULTISELECTION)
        ModelConfiguration.isShadeChangeOnMultiselectionEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_SHADE_CHANGE_ON_MULTISELECTION)
        ModelConfiguration.isShadeSpringboardEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_SHADE_SPRINGBOARD)
        ModelConfiguration.isSystematicUpdateSuggestionEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_SYSTEMATIC_UPDATE_SUGGESTION)
        ModelConfiguration.isThemeButtonEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_THEME_BUTTON)
        ModelConfiguration.isThemeSearchEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_THEME_SEARCH)
        // Unlike the values around it, this is a localized text read from Model, so it needs
        // Model.initialize to have run first.
        ModelConfiguration.externalAnalyticsOrigin = Model.instance().text(Strings.EXTERNAL_ANALYTICS_ORIGIN)
        ModelConfiguration.areAccessorySectionsEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ARE_ACCESSORY_SECTIONS_ENABLED)
        ModelConfiguration.areDatasheetWebLinksEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ARE_DATASHEET_WEB_LINKS_ENABLED)
        ModelConfiguration.areEmptyCategoriesHidden = AppComponents.isEnabled(componentsConfig, ConfigFlag.HIDE_EMPTY_CATEGORIES)
        ModelConfiguration.arePartTargetsHidden = AppComponents.isEnabled(componentsConfig, ConfigFlag.HIDE_PARTS_TARGETS)
        ModelConfiguration.arePriceDetailsHidden = AppComponents.isEnabled(componentsConfig, ConfigFlag.HIDE_PRICE_DETAILS)
        ModelConfiguration.arePricesEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ARE_PRICES_ENABLED)
        ModelConfiguration.areProjectsEnabled = AppComponents.isEnabled(componentsConfig, ConfigFlag.ARE_PROJECTS_ENABLED)
        ModelConfiguration.areNonOverridableZoneIgnoredForPrice = AppComponents.isEnabled(componentsConfig, ConfigFlag.IGNORE_NON_OVERRIDABLE_ZONE_FOR_PRICE)
        ModelConfiguration.isASmartphone = AppComponents.isEnabled(componentsConfig, ConfigFlag.IS_A_SMARTPHONE)
        ModelConfiguration.isShadePriceLinkedToFurnitureOption = AppComponents.isEnabled(componentsConfig, ConfigFlag.LINK_SHADE_PRICE_TO_FURNITURE_OPTION)
        ModelConfiguration.areRecapAccessoriesSortedLeftToRight = AppComponents.isEnabled(componentsConfig, ConfigFlag.SORT_RECAP_ACCESSORIES_LEFT_TO_RIGHT)

        // Each of the following blocks re-reads AppComponents.instance and is skipped entirely
        // when it is null.
        val config = AppComponents.instance
        if (config != null) {
            ModelConfiguration.isVuforiaDataNeeded = AppComponents.isEnabled(config, ConfigFlag.NEEDS_VUFORIA_DATA)
            // The flag source must be an ArModeConfiguration, or this cast throws. AR is reported
            // as available only when Mode3d.AR is among the modes listed for that configuration's
            // appContext.
            val arModeConfiguration = AppComponents.getFlagSource(config) as ArModeConfiguration
            ModelConfiguration.isARAvailable = AppPreferences.availableModes(arModeConfiguration.appContext).contains(Mode3d.AR)
        }
        val projectConfig = AppComponents.instance
        if (projectConfig != null) {
            ModelConfiguration.isProjectSavingAutomaticEnabled = AppComponents.isEnabled(projectConfig, ConfigFlag.ENABLE_PROJECT_SAVING_AUTOMATIC)
            // `and true` leaves the flag value unchanged.
            ModelConfiguration.isProjectSavingPromptSingleProductEnabled = AppComponents.isEnabled(projectConfig, ConfigFlag.ENABLE_PROJECT_SAVING_PROMPT_SINGLE_PRODUCT) and true
        }
        if (AppComponents.instance != null) {
            // References are hidden only in HOME_BY_ME mode. This first check reads the API mode
            // before ApiEndpoints.initialize() is called.
            ModelConfiguration.areFurnitureReferencesHidden = (ApiEndpoints.getInstance().getApiMode() == ApiMode.HOME_BY_ME)
        }
        val debugConfig = AppComponents.instance
        if (debugConfig != null) {
            ModelConfiguration.isDebugDownloadEnabled = AppComponents.isEnabled(debugConfig, ConfigFlag.ENABLE_DEBUG_DOWNLOAD)
            ModelConfiguration.isMetricsDisplayEnabled = AppComponents.isEnabled(debugConfig, ConfigFlag.ENABLE_METRICS_DISPLAY)
            // The load-timing switch follows the metrics-display flag.
            app.support.AppHelpers.loadTimingEnabled = ModelConfiguration.isMetricsDisplayEnabled
        }

        // Runs after every ModelConfiguration value above has been set.
        AppContext.setUp()

        val isToolboxesFullscreen = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_CONFIGURATOR_CATALOG_IN_FULLSCREEN)
        val isChoosersFullscreen = AppComponents.isEnabled(componentsConfig, ConfigFlag.DISPLAY_CONFIGURATOR_CHOOSERS_IN_FULLSCREEN)
        val isCommonUiOnBottom = AppComponents.isEnabled(componentsConfig, ConfigFlag.ENABLE_CONFIGURATOR_BOTTOM_UI)
        // Catalog toolboxes always follow the catalog-fullscreen flag. Panel toolboxes become
        // fullscreen when the choosers flag is on. Any other type is forced out of fullscreen only
        // on a non-smartphone without the bottom UI, and otherwise keeps its current value.
        for (toolboxType in ToolboxType.values()) {
            if (toolboxType == ToolboxType.CATALOG || toolboxType == ToolboxType.CATALOG_REPLACE)
                toolboxType.isFullscreen = isToolboxesFullscreen
            else if (ToolboxPresenter.panelToolboxes.contains(toolboxType) && isChoosersFullscreen) {
                toolboxType.isFullscreen = true
            } else if (!ModelConfiguration.isASmartphone && !isCommonUiOnBottom) {
                toolboxType.isFullscreen = false
            }
            // The close-on-change setting can only be switched on here, never off. A panel toolbox
            // made fullscreen by the choosers flag ends with closeOnFurnitureChange true. These
            // enum entries are global, so the change outlives this instance.
            toolboxType.closeOnFurnitureChange = toolboxType.closeOnFurnitureChange || toolboxType.isFullscreen
        }

        ActionDispatcher.delegate = ActionDelegate

        ApiEndpoints.getInstance().initialize()
        // The server's token: fetched with the saved credentials on the first authenticated call.
        app.api2.ApiServices.tokenStore = app.decode.DecodeSource(context.applicationContext, 0)
        if (AppComponents.instance != null) {
            // Recomputed after ApiEndpoints.initialize(), so the value left in place reflects the
            // API mode as it stands after initialization.
            ModelConfiguration.areFurnitureReferencesHidden = ApiEndpoints.getInstance().getApiMode() == ApiMode.HOME_BY_ME
        }

        // The database helpers are built from the CoreApp's application context. Each one is
        // created only when its instance is still missing.
        val appContext = coreApp.context
        if (CatalogCacheHelper.instance == null) {
            CatalogCacheHelper.instance = CatalogCacheHelper(appContext.applicationContext)
        }
        if (LocalDatabaseHelper.instance == null) {
            LocalDatabaseHelper.instance = LocalDatabaseHelper(appContext.applicationContext)
        }
        val userInfosData = DataLayer.userInfosData
        // The stored user info is refreshed before it is read, so the id comes from current data.
        userInfosData.refresh()
        val currentUserInfo: UserInfo? = userInfosData.userInfo
        var userId: String? = null
        if (currentUserInfo != null) {
            val secondaryUserId = currentUserInfo.secondaryUserId
            // The secondary id wins when present. For example, secondaryUserId "b" with userId "a"
            // gives "b", and with secondaryUserId null it gives "a".
            userId = secondaryUserId ?: currentUserInfo.userId
        }
        // With no stored user info the tracker receives null.
        AnalyticsRegistry.tracker.onUserIdChanged(userId)
        app.support.AppHelpers.loadReportReceiver = FurnitureFilter
    }

    companion object {
        private val defaultValue = DevelopmentModeDelegate(false)
        var appInterface: AppInterface? = null
        /**
         * Read at construction and copied into AppDataHelpers, so it must be assigned before the
         * constructor runs.
         */
        var imageLoader: ImageLoader? = null
        /**
         * Copied into DateAndUrlUtils.enabled during construction.
         */
        var dataSink: DataSink? = null
        /**
         * Published as AppPreferences.parameters during construction.
         */
        var configStore: ConfigStore? = null
        /**
         * Copied into AppHelpers during construction. Whether it is null also decides how the
         * currency symbol is read.
         */
        var imageDecoder: ImageDecoder? = null
    }
}
