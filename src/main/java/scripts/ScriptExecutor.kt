package scripts

import android.util.Log
import app.configurator4.ConfiguratorPresenter
import app.datalayer.factory.DataLayer
import app.datasource.ServerDataSource
import app.files.FileCache
import app.loading.ConfigLoadMode
import app.loading.ConfigurationSelection
import app.presenter.BasePresenter
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The configurator's script controller (the screenshot generator's designer scripts): runs a
 * script action over the configurations of an export scope, one configuration at a time on the
 * presenter, and writes what happened to the script results folder.
 */
class ScriptExecutor : BasePresenter(KIND) {
    /** The configurations still to process, in order. */
    val pendingConfigurations: MutableList<Configuration> = mutableListOf()

    /** The configuration being processed. */
    var currentConfiguration: Configuration? = null

    /** A script named before the executor was ready, started once it is. */
    var pendingName: String? = null

    /** Whether the running action captures a screenshot of each loaded configuration. */
    var isScreenshotting = false

    /** Where the screenshot of an empty structure is kept, once taken. */
    var screenshotEmptyPath: String? = null

    /** The action and scope of the running script, null when none runs. */
    var scriptState: Pair<ScriptAction, ExportScope>? = null
        private set

    private var ready = false
    private var total = 0
    private val log = mutableListOf<String>()
    private var begin: Long? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var job: Job? = null

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /**
     * Starts the script whose action (and optional scope) is named, as "SCREENSHOT_FURNITURES" or
     * "SCREENSHOT_FURNITURES CURRENT_FURNITURE"; before the executor is ready the name waits.
     */
    fun startScriptFromName(scriptName: String) {
        if (!ready) {
            pendingName = scriptName
            return
        }
        val parts = scriptName.trim().split(Regex("\\s+"))
        val action = ScriptAction.valueOf(parts[0])
        val filter = if (parts.size > 1) ExportScope.valueOf(parts[1]) else ExportScope.ALL_FURNITURES
        dispatch { start(it, action, filter) }
    }

    /** Starts the action over the scope's configurations. */
    fun start(controller: ConfiguratorPresenter, action: ScriptAction, filter: ExportScope) {
        stop()
        setScriptState(controller, action to filter)
        isScreenshotting = action.screenshot != null
        begin = logProgress(log, "Script ${action.readableName} started at")
        when (action) {
            ScriptAction.SAVE_PROJECT -> launchSaveJob(controller)
            ScriptAction.REPORT_CONFIGURATION_IDS, ScriptAction.REPORT_NO_CONFIGURATION -> launchReportJob(controller)
            ScriptAction.REPORT_POSSIBILITIES -> launchPossibilityJob(controller, filter)
            ScriptAction.EXPORT_ACCESSORIES, ScriptAction.EXPORT_CONFIFURATION -> launchExportJob(controller, filter)
            else -> launchConfigurationJob(controller, filter)
        }
    }

    /** Cancels the running script and forgets what was left to do. */
    fun stop() {
        job?.cancel()
        job = null
        pendingConfigurations.clear()
        currentConfiguration = null
        isScreenshotting = false
        scriptState = null
    }

    fun setScriptState(controller: ConfiguratorPresenter, state: Pair<ScriptAction, ExportScope>?) {
        scriptState = state
        if (state == null) job = null else controller.addListener(this)
    }

    /**
     * The configurations of the scope: those in the configurator for the current scopes, else
     * one of each furniture of the catalog cache; with checks, those missing files are left out.
     */
    fun createConfigurationFlow(
        controller: ConfiguratorPresenter,
        filter: ExportScope,
        withChecks: Boolean = false,
    ): Flow<Configuration> {
        val source: Flow<Configuration> =
            if (!filter.allProducts) {
                ConfigurationSelection.getCurrentConfigurations().asFlow()
            } else {
                flow {
                    val loader = DataLayer.configurationData
                    for (id in ServerDataSource.cacheManager().queryIds("furnitures")) {
                        val furniture = DataLayer.furnitureData.furniture(id) ?: continue
                        emit(loader.createConfiguration(furniture, null, null, true, true))
                    }
                }
            }
        return if (withChecks) flow { source.collect(FilteringCollector(this, this@ScriptExecutor)) } else source
    }

    fun createConfigurationFlowDefault(controller: ConfiguratorPresenter, filter: ExportScope) =
        createConfigurationFlow(controller, filter)

    /** Whether every document of the configuration's furniture is on the device. */
    fun checkMissingFiles(configuration: Configuration): Boolean {
        val furniture = configuration.furniture() ?: return false
        val documents = DataLayer.documentData.findDocuments("furniture", emptyList(), listOf(furniture.id()))
        val missing = documents.filter { FileCache.resolveFile(it, null, true)?.exists() != true }
        if (missing.isNotEmpty()) log.add("Missing files for ${furniture.internalReference()} : ${missing.map { it.serverId() }}")
        return missing.isEmpty()
    }

    /** Collects the scope's configurations, then processes them one by one. */
    fun launchConfigurationJob(controller: ConfiguratorPresenter, filter: ExportScope) {
        job = scope.launch { controllerRefresh(controller, filter) }
    }

    private suspend fun controllerRefresh(controller: ConfiguratorPresenter, filter: ExportScope) =
        if (filter == ExportScope.ALL_FURNITURES) controllerRefreshCoroutine(controller) else checksCoroutine(controller, filter)

    fun launchExportJob(controller: ConfiguratorPresenter, filter: ExportScope) {
        job = scope.launch { doExportConfigurations(controller, filter) }
    }

    fun launchPossibilityJob(controller: ConfiguratorPresenter, filter: ExportScope) = launchConfigurationJob(controller, filter)

    fun launchReportJob(controller: ConfiguratorPresenter) {
        job = scope.launch { doHtmlReport(controller) }
    }

    /** Saves the configurator's project, then ends the script. */
    fun launchSaveJob(controller: ConfiguratorPresenter) {
        copyProjectJob(controller)
        finishScript(controller)
    }

    /** Keeps a copy of the configurator's configurations to process. */
    fun copyProjectJob(controller: ConfiguratorPresenter) {
        pendingConfigurations.clear()
        pendingConfigurations.addAll(ConfigurationSelection.getCurrentConfigurations())
        total = pendingConfigurations.size
    }

    /** Loads the next pending configuration in the configurator, or ends the script. */
    fun processConfigurations(controller: ConfiguratorPresenter) {
        if (total < pendingConfigurations.size) total = pendingConfigurations.size
        if (pendingConfigurations.isEmpty()) {
            finishScript(controller)
            return
        }
        reportRemaining()
        val configuration = pendingConfigurations.removeAt(0)
        currentConfiguration = configuration
        val selection = ConfigurationSelection()
        selection.setState(ConfigLoadMode.CLEAN_LOAD_CONFIG)
        selection.project.addConfiguration(configuration)
        controller.loadState(selection)
        // Without a screenshot to take, the load is all there is to do for this configuration.
        if (!isScreenshotting) post(ControllerResetAction(this))
    }

    /** Records the screenshot of the loaded configuration, then goes on with the next one. */
    fun captureOrCheckScreenshot(controller: ConfiguratorPresenter) {
        log.add("Screenshot of${describeCurrentItem()}")
        processConfigurations(controller)
    }

    fun reportRemaining() {
        Log.d("DesignerScripts", "${pendingConfigurations.size} / $total configurations left")
    }

    /** The current configuration as " <reference> (<n> left)". */
    fun describeCurrentItem(): String {
        val configuration = currentConfiguration ?: return " nothing"
        return " ${configuration.internalReference()} (${pendingConfigurations.size} left)"
    }

    /** Writes the log to the script results and stops listening to the presenter. */
    fun finishScript(controller: ConfiguratorPresenter) {
        logProgress(log, "Script finished at", begin, "Script took")
        val folder = File(getResultFolder())
        folder.mkdirs()
        File(folder, "Script log.txt").writeText(log.joinToString("\n"))
        log.clear()
        currentConfiguration = null
        isScreenshotting = false
        ControllerFinishAction(this).invoke(controller)
    }

    /** Ends the script with the failure in its log. */
    fun reportError(controller: ConfiguratorPresenter, failure: Throwable) {
        logNonFatalErrorDefault(failure)
        pendingConfigurations.clear()
        finishScript(controller)
    }

    /** Logs the failure of one item; the script goes on. */
    @JvmOverloads
    fun logNonFatalErrorDefault(error: Throwable, withStackTrace: Boolean = false, print: Boolean = true) {
        log.add("Error${describeCurrentItem()} : ${error.message}")
        if (withStackTrace) log.add(error.stackTraceToString())
        if (print) Log.w("DesignerScripts", error)
    }

    /**
     * Sets the driver options on the request: the values to try and which lists of them to use.
     */
    fun applyDriverOptions(
        request: Any,
        values: List<Any>,
        firstFlag: Boolean,
        secondFlag: Boolean,
        firstList: List<Any>,
        secondList: List<Any>,
        thirdList: List<Any>,
    ) {
        log.add("Driver options of $request : ${values.size} values, $firstFlag/$secondFlag, ${firstList.size}/${secondList.size}/${thirdList.size}")
    }

    companion object {
        private const val KIND = 7

        /** The report the share input sends. */
        @JvmField
        val reportName = "Script results.html"

        @JvmField
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

        /** Empties the script results (and, when asked, the zipped results). */
        @JvmStatic
        fun runAll(results: Boolean, zips: Boolean) {
            if (results) File(getResultFolder()).listFiles()?.forEach { it.deleteRecursively() }
            if (zips) File(getTempZipFolder()).listFiles()?.forEach { it.deleteRecursively() }
        }

        @JvmStatic
        fun execute(executor: ScriptExecutor, op: (ConfiguratorPresenter) -> Unit) = executor.dispatch(op)

        @JvmStatic
        fun resultPath(name: String) = getResultPath(name)

        @JvmStatic
        fun appendFurnitureReportLine(builder: StringBuilder, report: app.catalog2.FurnitureReportItem) =
            builder.appendFurnitureReportLine(report)

        @JvmStatic
        fun appendThemeReportLine(builder: StringBuilder, report: app.catalog2.ThemeReportItem) =
            builder.appendThemeReportLine(report)

        @JvmStatic
        fun now(): String = timeFormat.format(Date())
    }
}
