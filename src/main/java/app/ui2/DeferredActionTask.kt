/*
 * Runs one deferred job, chosen by the integer task code, when this RxJava Action runs. Its three
 * untyped arguments are read as the types that code expects. Code 0 saves a recap project, 1 sends
 * recap items, 2 gives catalog items to an updater once the fragment is ready, and 3 moves a cache
 * refresh to the next API endpoint or to post-processing. Code 4 loads a state or project into the
 * configurator, 5 runs the native photo correction over a capture's strokes, and any other code
 * saves capture files. Arguments that do not match the code fail with ClassCastException on run,
 * not on construction.
 */
package app.ui2

import io.reactivex.rxjava3.functions.Action
import app.analytics.ProjectLocalData
import app.api.ApiEndpointCalls
import app.api.ApiEndpoints
import capture.control.CaptureController
import app.capture.CaptureSaveAction
import app.capture.EnvironmentData
import capture.CaptureFile
import app.catalog.ui.CatalogItemsUpdater
import app.configurator4.ConfiguratorPresenter
import app.datalayer.factory.DataLayer
import app.decode.LoginError
import app.loading.ConfigurationSelection
import app.project.FormType
import app.settings.AppPreferences
import capture.control.CaptureEditor
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.services.CacheService
import com.talrerel.osmose.android.util.AndroidEraserJNI
import com.talrerel.osmose.core.model.enums.api.APIEndpoint
import com.talrerel.osmose.core.model.objects.runtime.Project
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import app.svg2.CanvasController
import app.core.AppComponents
import app.geometry.Vec2
import sender.SenderControllerImpl
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import java.io.File
import java.util.Date

/**
 * The arguments are only cast inside run, so an instance can be built with any values; a wrong
 * pairing with task surfaces only later.
 */
class DeferredActionTask(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: java.io.Serializable?,
    private val task: Int,
) : Action {
    override fun run(): Unit {
        when (task) {
            0 -> {
                val fragment: ProjectRecapFragment = primary as ProjectRecapFragment
                val imageSources: List<*> = secondary as List<*>
                val inProjectItem: Project = tertiary as Project
                val saver = ProjectSaver
                val environmentProvider = fragment.taskRunner
                // Built from the same fragment and project, with case code 2.
                val itemContent = MultiCaseRunnable(fragment, inProjectItem, 2)
                val zoneChooserEntry = ErrorDisplayConsumer(fragment)
                // Flags a project the user has not yet saved; fragment.state must be set, or this
                // throws before saving starts.
                val view: Boolean =
                    fragment.state!!.project
                        .isSavedForUser
                        .not()
                saver.save(
                    environmentProvider,
                    itemContent,
                    zoneChooserEntry,
                    imageSources,
                    inProjectItem,
                    view
                )
            }

            1 -> {
                val fragment: ProjectRecapFragment = primary as ProjectRecapFragment
                val imageSources: List<*> = secondary as List<*>
                val version: FormType = tertiary as FormType
                // Requires the fragment's sender to be exactly this implementation; any other one
                // throws ClassCastException.
                val logFile = fragment.senderController as SenderControllerImpl
                // Once sent, the recap's temporary photo goes; a cancelled send saves the items
                // into projects when the form says so.
                val callback: () -> Unit = { fragment.clearCache() }
                val onError: AddToProjectsAction =
                    AddToProjectsAction(fragment, imageSources as List<Any>, version)
                // The list casts are unchecked, so an element of another type fails only where the
                // sender or the action reads it.
                logFile
                    .sendItems(imageSources as List<ProjectRecapView>, version, callback, onError)
            }

            2 -> {
                val fragment: CatalogCategoryChildFragment = primary as CatalogCategoryChildFragment
                val imageSources: ArrayList<*> = secondary as ArrayList<*>
                // A shared mutable flag: the updater and whoever holds the same Ref see each
                // other's writes.
                val version: kotlin.jvm.internal.Ref.BooleanRef = tertiary as kotlin.jvm.internal.Ref.BooleanRef
                @Suppress("UNCHECKED_CAST")
                val item: CatalogItemsUpdater = CatalogItemsUpdater(fragment, imageSources as ArrayList<com.talrerel.osmose.android.adapters.CategoryChildAdapterItem>, version)
                // The updater does not run here; the fragment decides when it is ready to run it.
                fragment.runWhenReady(item)
            }

            3 -> {
                val receiver: CacheService = primary as CacheService
                val action: ApiEndpointCalls = secondary as ApiEndpointCalls
                val initiator: SplashScreenActivity.SplashscreenDownloadMode =
                    tertiary as SplashScreenActivity.SplashscreenDownloadMode
                // Each endpoint starts with a fresh retry count.
                receiver.retryCount = 0
                // Position of the endpoint just finished in the fixed order. With five endpoints,
                // finishing index 4 ends the API phase, while finishing index 1 starts index 2. An
                // endpoint not in the list gives -1, which restarts at index 0.
                val end: Int = ApiEndpoints.orderedEndpoints()
                    .indexOf(
                        action.endpoint
                    )
                if (end >= ApiEndpoints.orderedEndpoints()
                        .size - 1
                ) {
                    // Leaves API mode for documents mode and records when the cache was last
                    // updated, before post-processing starts.
                    receiver.apiMode = false
                    receiver.currentEndpoint = null
                    receiver.documentsMode = true
                    AppPreferences.setLastCacheUpdate(Date())
                    receiver.startPostProcess(initiator)
                } else {
                    // The next endpoint in order; getCallsFor receives it as a nullable
                    // APIEndpoint.
                    val endpointValue: Any? = ApiEndpoints.orderedEndpoints()[end + 1]
                    receiver.startEndpointRefresh(
                        initiator,
                        ApiEndpoints.getCallsFor(endpointValue as APIEndpoint?),
                        false
                    )
                }
            }

            4 -> {
                val selection: ConfigurationSelection? = primary as ConfigurationSelection?
                val presenter: ConfiguratorPresenter = secondary as ConfiguratorPresenter
                val projectId: Long? = tertiary as Long?
                if (selection != null) {
                    presenter.loadState(selection)
                } else {
                    // A null id skips the lookup and goes straight to the fallback.
                    var project: Project? = if (projectId != null) {
                        DataLayer.projectData.loadProject(projectId)
                    } else {
                        null
                    }
                    if (project == null) {
                        // Fall back to the first stored project.
                        project = run {
                            val projectData: ProjectLocalData = DataLayer.projectData
                            val query =
                                projectData.getProjectRepository().searchProjects(false, true, null, null)
                            // use closes the cursor even if reading or filling throws.
                            return@run query.use {
                                val result =
                                    it.moveToNext()
                                val pro = if (result) {
                                    // fillProject runs only when a project could be built from the
                                    // row.
                                    DataLayer.projectData.createProjectFromCursor(it, true)?.also { loaded ->
                                        projectData.fillProject(mutableListOf(loaded))
                                    }
                                } else {
                                    null
                                }
                                pro
                            }
                        }
                    }
                    // When neither the id nor the fallback yields a project, the presenter is left
                    // unchanged.
                    if (project != null) {
                        presenter.loadProjectWithTransformations(project)
                    }
                }
            }

            5 -> {
                val editor: CaptureEditor = primary as CaptureEditor
                val localFile: String? = secondary as String?
                val localFile2: String? = tertiary as String?
                val nativeImplementation: BaseCapture? = editor.capture
                // A capture is required; without one this fails with the same error and code 7 as
                // a failed native correction.
                if (nativeImplementation == null) {
                    throw LoginError("Native implementation returned false", 7)
                } else {
                    // Both paths must be non-null; a null one throws before any native work.
                    localFile!!
                    localFile2!!
                    val lines = nativeImplementation.lines()
                    // With no stroke data the list is empty, the arrays have length zero, and the
                    // correction still runs.
                    val curPoints: List<Vec2> = if (lines != null)
                        CanvasController.parsePoints(lines) as List<Vec2>
                    else {
                        emptyList()
                    }
                    // Points are read in pairs as the start and end of one stroke. Five points
                    // give two strokes: the loop visits i = 0 and 2, and the fifth point is
                    // dropped.
                    val pointCount: Int = curPoints.size / 2
                    val xPreviousPositions: IntArray = IntArray(pointCount)
                    val yPreviousPositions: IntArray = IntArray(pointCount)
                    val xPositions: IntArray = IntArray(pointCount)
                    val yPositions: IntArray = IntArray(pointCount)
                    for (i in 0 until curPoints.size - 1 step 2) {
                        val start: Vec2 = curPoints[i]
                        val end: Vec2 = curPoints[i + 1]
                        val lineIndex: Int = i / 2
                        // toInt truncates toward zero, so 12.7 becomes 12.
                        xPreviousPositions[lineIndex] = start.x.toInt()
                        yPreviousPositions[lineIndex] = start.y.toInt()
                        xPositions[lineIndex] = end.x.toInt()
                        yPositions[lineIndex] = end.y.toInt()
                    }
                    // The native correction writes the photo (localFile) again, the pixels under the
                    // strokes filled from their surroundings, as the corrected one (localFile2).
                    if (!AndroidEraserJNI.correctPhoto(localFile, localFile2, xPreviousPositions, yPreviousPositions, xPositions, yPositions)) {
                        throw LoginError("Native implementation returned false", 7)
                    }
                    editor.corrected = false
                    val photoFile: java.io.File = File(localFile2)
                    // From here on the editor uses the corrected file written to localFile2.
                    editor.photoFile = photoFile
                }
            }

            else -> {
                // Every other task value saves a capture's files in a local transaction; the capture must be non-null.
                val controller: EnvironmentData = primary as EnvironmentData
                val capture: BaseCapture? = secondary as BaseCapture?
                val modes: Array<CaptureFile> = tertiary as Array<CaptureFile>
                val saveAction = CaptureSaveAction(
                    controller,
                    capture!!,
                    modes.copyOf()
                )
                // The save runs inside the database session's transaction block.
                controller.dataLayer.database.session.transaction { saveAction() }
            }
        }
    }
}
