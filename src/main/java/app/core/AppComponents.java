package app.core;

import android.content.res.Resources;

import app.core3.ArModeConfiguration;
import app.project.FormType;
import com.talrerel.osmose.core.model.objects.runtime.views.project.RecapGrouping;
import app.context.AppContext;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.scene.animation.PoiDisplayMode;
import app.scene.animation.ToolbarConfig;
import app.scene.animation.ToolbarLayout;
import app.geometry.Color2;
import app.startup.SelectionType;
import app.message.ErrorReporter;
import app.settings.AppPreferences;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.application.ModelController;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.enums.furniture.AccessoryConfig;
import com.talrerel.osmose.core.model.enums.furniture.ShadeConfig;
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.math.BigDecimal;

import query.ColumnType;
import queue.TaskQueue;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's configuration as the model reads it: feature switches ({@link ConfigFlag}) and numeric
 * settings ({@link CameraSetting}) from the app resources, around the configuration source (the
 * navigator) it was built with. One instance, {@link #instance}, is set by AppInitializer.
 */
public final class AppComponents implements ModelController {
    /** Replaced by every AppInitializer run. */
    public static AppComponents instance;

    private final ArModeConfiguration flagSource;
    private final Resources resources;
    private PartsCreator partsCreator;
    private final ErrorReporter reporter = new ErrorReporter();
    /** Sends the user's bookmarks to the server, one change after another. */
    public final TaskQueue bookmarkQueue = new TaskQueue();

    public AppComponents(ArModeConfiguration flagSource) {
        this.flagSource = flagSource;
        this.resources = flagSource.appContext.getResources();
    }

    public static AppComponents getInstance() {
        return instance;
    }

    /** The instance (the scripts and ProjectIdConsumer call it so). */
    public static AppComponents get() {
        return instance;
    }

    /** The user's session with the server. */
    public static UserSession session() {
        return new UserSession();
    }

    /**
     * Tells the user that a job is done (a script's report written): a toast on the main thread,
     * kept longer when longDuration is set.
     */
    public void pendingConfirm(String message, boolean longDuration) {
        final android.content.Context context = flagSource.appContext;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> android.widget.Toast.makeText(context, message,
            longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show());
    }

    /** The saver of the configurator's project. */
    public static app.project.ProjectSaver projectSaver() {
        return new app.project.ProjectSaveController(AppContext.<app.configurator4.ConfiguratorPresenter>presenter());
    }

    /** Toolbar of a configuration that forces its POIs: the POIs alone, no toolbar. */
    public static Lazy<ToolbarConfig> poiToolbarState() {
        return LazyKt.lazyOf(new ToolbarConfig(PoiDisplayMode.ALL_POI, ToolbarLayout.NO_TOOLBAR));
    }

    /** Toolbar of a configuration: the navigator's. */
    public static Lazy<ToolbarConfig> defaultToolbarState() {
        return LazyKt.lazy(() -> instance.flagSource.getToolbarConfig());
    }

    /** Toolbar of a modular configuration configured in the app: the navigator's own toolbar. */
    public static Lazy<ToolbarConfig> defaultModularToolbarState() {
        return defaultToolbarState();
    }

    /** Toolbar of a modular configuration: the navigator's secondary one. */
    public static Lazy<ToolbarConfig> modularToolbarState() {
        return LazyKt.lazy(() -> instance.flagSource.getSecondaryToolbarConfig());
    }

    /** Whether the switch is on in the app resources. */
    public static boolean isEnabled(AppComponents components, ConfigFlag flag) {
        return components.resources.getBoolean(flag.resId);
    }

    /** The numeric value of the setting. */
    public static BigDecimal numberValue(AppComponents components, CameraSetting setting) {
        return BigDecimal.valueOf(components.resources.getInteger(setting.resId));
    }

    /** The colour of the preference in the app resources. */
    public static Color2 colorValue(AppComponents components, SelectionType type) {
        int argb = components.resources.getColor(type.resId, null);
        return new Color2(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f, ((argb >>> 24) & 0xFF) / 255f);
    }

    /** Groups the cart's recap rows by project. */
    public RecapGrouping recapGrouping() {
        return AppContext.recapService();
    }

    /** What writes the cart's recaps for a web page (grouped as the recaps are). */
    public RecapGrouping recapExporter() {
        return AppContext.recapService();
    }

    /** How the cart is sent, which says what a web cart gets (salable items only, photos). */
    public FormType screenshotSettings() {
        return flagSource.getFormType();
    }

    /** The configuration source the components were built with. */
    public static ArModeConfiguration getFlagSource(AppComponents components) {
        return components.flagSource;
    }

    /** Where handled errors are reported (ErrorEvent.report). */
    public ErrorReporter getReporter() {
        return reporter;
    }

    /** Sets the creator of the parts of a default configuration. */
    public void setPartsCreator(PartsCreator partsCreator) {
        this.partsCreator = partsCreator;
    }

    /** Accessories can be chosen where the furniture's assembly offers some (its assembly links). */
    @Override
    public AccessoryConfig accessoryConfigFor(long furnitureId, Long assemblyId) {
        return AccessoryConfig.from(assemblyId == null ? 0 : count("assembly_link", "assembly_id", assemblyId));
    }

    /** Shades can be chosen where the dressing offers some (its shade links), themes where it has themes. */
    @Override
    public ShadeConfig shadeConfigFor(long dressingId) {
        return ShadeConfig.from(count("dressing_shade_link", "dressing_id", dressingId), count("dressing_themes", "dressing_id", dressingId));
    }

    /** The rows of the catalog cache's table whose column holds the id. */
    private static int count(String table, String column, long id) {
        try (DatabaseCursor cursor = DataLayer.getInstance().database.getCacheManager().getConnection().rawQuery(
                "SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ?", new String[]{String.valueOf(id)}, ColumnType.LONG)) {
            return cursor.moveToNext() ? (int) cursor.getLong(0) : 0;
        }
    }

    @Override
    public boolean displaySalesCoefficient() {
        return ModelConfiguration.arePricesEnabled;
    }

    @Override
    public boolean isUsing3DToolbar(Configuration configuration) {
        return ModelConfiguration.isConfiguratorInAppModularConfigEnabled;
    }

    @Override
    public PartsCreator defaultConfigurationCreator() {
        return partsCreator;
    }

    @Override
    public boolean isCachedJsonEnabled() {
        return resources.getBoolean(R.bool.inn_cached_json_enabled);
    }

    @Override
    public boolean isStoreModeEnabled() {
        // The store mode switch of the settings (offered where ENABLE_STORE_MODE is set).
        return AppPreferences.cachedBoolean(flagSource.appContext, "STORE_MODE");
    }

    @Override
    public boolean isPreviewModeEnabled() {
        return resources.getBoolean(R.bool.inn_preview_mode_enabled);
    }

    @Override
    public boolean isCatalogAccessChooserEnabled() {
        return isEnabled(this, ConfigFlag.ENABLE_CATALOG_ACCESS_CHOOSER);
    }

    /** Texts are read from the resources on each use, so a language change needs no reload here. */
    @Override
    public void onLanguageChanged() {
    }
}
