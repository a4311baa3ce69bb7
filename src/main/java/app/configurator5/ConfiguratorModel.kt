/*
 * Drives the configurator's 3D scene through its loading phases, holding the current phase in
 * displayState and the readiness of the scene in dataState. A whole selection goes through
 * setPendingState and then loadState. loadState may first switch the 3D mode and park the
 * selection as the store's pending state; otherwise it unloads and loads models and ends in
 * onStateLoaded, while on3dDataLoaded and onSceneReady pick up a parked selection once both the
 * prepared models and the scene exist. Part additions and removals run as tasks in partTasks, one
 * at a time: enqueuePartTask starts a task only on an empty queue, and onPartTaskDone starts the
 * next one. Results come back through onPartModelLoaded, onPartDisplayed and onPartRemoved,
 * failures through onPartError, onModelError and onModelLoadError, and updatePartState recomputes
 * the phase from the store's part loads.
 */
package app.configurator5

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.core.Single

import app.descriptors.ProviderDescriptor
import app.descriptors.TypedDescriptor
import app.presenter.BasePresenter
import sender.BlockRunner
import capture.CaptureRenderer
import controllers.PanelVisibility
import controllers.ProcessingStatus
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.utils.JsonReader
import com.badlogic.gdx.utils.JsonWriter
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.enums.project.EnvironmentType
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.Capture
import com.talrerel.osmose.core.model.objects.runtime.views.TopBannerRecap
import com.talrerel.osmose.core.model.objects.server.Accessory
import com.talrerel.osmose.core.model.objects.server.BasePart
import com.talrerel.osmose.core.model.objects.server.Document
import com.talrerel.osmose.core.model.objects.server.ServerCapture
import com.talrerel.osmose.core.model.objects.server.Shade
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D
import app.error.WrappedException
import app.commands.CommandFactory
import app.commands.ModelCommands
import app.commands.ErrorHandler
import app.message.ErrorMapper
import errors.AccessoryException
import app.exceptions.AccessoryPlacementException
import app.exceptions.RoomOutOfBoundsException
import loaders.Bm3Data
import params.ValueProvider
import app.mesh.MeshSource
import models.CaptureCamera
import app.model.furniture.Furniture2
import app.model.furniture.PositionRotation
import models.ServerCamera
import app.util3.resolveCatalogMode3d
import app.util3.resolveProjectMode3d
import app.context.AppContext
import navigation.NavigationScreen
import app.storage.LoadPhase
import app.configurator4.ConfiguratorPresenter
import app.command.PayloadCommand
import app.configurator4.StateRunnable
import metrics.MetricLineBuilder
import app.configurator2.AddPartAction
import app.configurator2.ModelCollector
import app.configurator2.RemovePartAction
import app.geometry.Quaternion2
import app.loading.ConfigurationSelection
import app.loading.ConfigLoadMode
import app.loading.PartListEvent
import app.loading.PartLoadKey
import app.loading.PartLoadStep
import app.loading.ProjectContentObserver
import app.loading.ShareChannel
import errors.StorageException
import app.export.DownloadQueue
import app.tasks.LoadingTaskRunner
import texture.PixmapImage
import app.loading2.LoadStep
import app.loading2.LoadTimer
import app.geometry.Vector32

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref

/**
 * Model of the configurator.
 */
class ConfiguratorModel : BasePresenter(1) {

	// Number of configuration loads still running in 3D
	@JvmField
	var loadingCount: Int = 0

	/**
	 * Phase of the scene, starting at ABSENT. Each callback checks it first, and an unexpected
	 * phase gets an IllegalStateException report instead of any action. clearPartTasks puts it
	 * back to ABSENT.
	 */
	@JvmField
	var displayState: DisplayState = DisplayState.ABSENT

	/**
	 * Set to LOADED by onSceneReady. on3dDataLoaded reads it to choose between loading the
	 * prepared selection now (LOADED) and waiting for the scene (NOT_LOADED).
	 */
	@JvmField
	var dataState: LoadState2 = LoadState2.NOT_LOADED

	// Part tasks run one after another; each one is paired with its cancel action
	@JvmField
	val partTasks: ConcurrentLinkedQueue<Pair<Single<*>, Function0<*>?>> = ConcurrentLinkedQueue()

	/**
	 * Accepted only while the scene is displayed or already handling parts: it moves to
	 * LOADING_PART_DATA and queues the work. Any other phase reports a cache-phase error that is
	 * not silent. The set of loaded parts is shared by the mapper, the success and error consumers
	 * and the cancel action, so all of them see the same parts.
	 */
	fun addPart(controller: ConfiguratorPresenter, request: AddPartAction, partsProvider: Function0<*>, parts: List<*>) {
		val part = request.part
		val configuration = request.working
		when (displayState) {
			DisplayState.DISPLAYED, DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				displayState = DisplayState.LOADING_PART_DATA
				// With a chosen part only that part is announced; otherwise every part of the
				// chooser item is.
				if (part != null) {
					controller.projectStateStore.notifyPart(PartListEvent.WILL_LOAD_FROM_CACHE, configuration, part, request.chooserItem)
				} else {
					controller.projectStateStore.notifyParts(PartListEvent.WILL_LOAD_FROM_CACHE, configuration, request.chooserItem)
				}
				val loaded = LinkedHashSet<BasePart<*, *>>()
				if (part != null) {
					loaded.add(part)
					// The single-part preload is queued ahead of the main load task, so it runs
					// first.
					// The part and the parts that go with it are prepared (their files downloaded), then loaded in 3D.
					@Suppress("UNCHECKED_CAST")
					val preload = { (PartLoadingMapper(controller, loaded, request, part, this).apply(listOf(part) + parts) as Single<Any>).doOnSuccess(PartsAndModelsConsumer(this, request, loaded)) }
					// Single.defer builds the mapping only when the queue subscribes the task, so
					// the part list is combined at run time rather than here. No cancel action is
					// attached to this preload.
					enqueuePartTask(controller, Single.defer(preload), null)
				}
				val cancel = CancelLoadingAction(loaded, controller, request)
				// The provider is called only on subscription. A null from it makes the Single
				// fail, and that failure reaches ErrorPartConsumer through doOnError.
				val callable = { partsProvider.invoke()!! }
				val source = Single.fromCallable(callable)
				val modelsLoader = PartLoadingMapper(controller, loaded, request, part, this)
				val loading = source.flatMap(modelsLoader as io.reactivex.rxjava3.functions.Function<Any?, Single<Any>>)
				val success = PartsAndModelsConsumer(this, request, loaded)
				val withSuccess = loading.doOnSuccess(success)
				val failure = ErrorPartConsumer(this, request, loaded)
				// The cancel action travels with the task, so clearPartTasks can undo this load
				// while it is queued or running.
				enqueuePartTask(controller, withSuccess.doOnError(failure), cancel)
			}
			else -> onPartError(
				controller,
				IllegalStateException("ConfiguratorModel.addPart() called when state = $displayState"),
				configuration.instanceId(),
				if (part != null) listOf(part) else emptyList<Any>(),
				request.chooserItem,
				false,
				false,
				false
			)
		}
	}

	/** Runs the operation on the main thread's handler, not on the thread that calls this. */
	fun runOnHandler(op: (ConfiguratorPresenter) -> Any?) {
		android.os.Handler(android.os.Looper.getMainLooper()).post { post(op) }
	}

	/**
	 * Pairs compare by task and cancel action, so only the entry that finished is removed.
	 * Example: with queue [A, B], A ends, A is removed, and B is peeked and started. If
	 * clearPartTasks already emptied the queue, the removal fails and nothing new starts.
	 */
	fun onPartTaskDone(controller: ConfiguratorPresenter, task: Single<*>, cancel: Function0<*>?) {
		val tasks = partTasks
		if (tasks.remove(Pair(task, cancel))) {
			val next = tasks.peek()
			if (next != null) {
				startPartTask(controller, next.first, next.second)
			}
		}
	}

	/**
	 * Called when the models of a whole selection have been prepared. Only LOADING_DATA accepts
	 * it; any other phase reports ERROR_ON_MODEL.
	 */
	fun on3dDataLoaded(controller: ConfiguratorPresenter, batch: ModelCollector) {
		val timer = LoadTimer.instance
		if (app.support.AppHelpers.loadTimingEnabled) {
			timer.mark(LoadStep.MODEL3D_PREPARATION_END)
		}
		when (displayState) {
			DisplayState.LOADING_DATA -> {
				when (dataState) {
					LoadState2.LOADED -> {
						displayState = DisplayState.LOADING_IN_3D
						val pending = controller.projectStateStore.pendingModels
						// The prepared holders go to the store's pending models, where loadState
						// later reads modelItems and parametricItems.
						pending.load(batch.modelHolders, batch.parametricHolders, batch.extraDocuments)
						val store = controller.projectStateStore
						// Copy first, then invalidate, so onSceneReady does not load the same
						// pending selection a second time.
						val state = store.pendingState.copy()
						store.pendingState.isValid = false
						loadState(controller, state)
					}
					LoadState2.NOT_LOADED -> {
						// The scene is not ready yet; onSceneReady loads the pending selection
						// once it sets dataState to LOADED.
						displayState = DisplayState.WAITING_FOR_3D
						val pending = controller.projectStateStore.pendingModels
						pending.load(batch.modelHolders, batch.parametricHolders, batch.extraDocuments)
					}
					else -> {
					}
				}
			}
			else -> onModelError(
				controller,
				IllegalStateException("ConfiguratorModel.on3dDataLoaded() called when state = $displayState"),
				Strings.ERROR_ON_MODEL
			)
		}
	}

	/**
	 * Second step of a part load, after its files are ready. A batch with both models and
	 * materials loads the models without a completion and shows the parts when the materials
	 * finish. A batch with only models shows them when the models finish, and an empty batch shows
	 * them at once. In each case LoadPartsAction runs once per batch.
	 */
	fun onPartModelLoaded(controller: ConfiguratorPresenter, instanceId: Long, parts: List<*>, item: PartChooserItem?, batch: ModelCollector) {
		when (displayState) {
			DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				displayState = DisplayState.LOADING_PARTS_IN_3D
				controller.projectStateStore.processingStatus = ProcessingStatus.PROCESSING
				val materials = batch.parametricItems as ArrayList<*>
				if (batch.modelItems.isEmpty() && materials.isEmpty()) {
					onPartDisplayed(controller, instanceId, parts, item)
					return
				}
				// Every part is announced as about to enter the scene before any 3D command is
				// issued.
				for (part in parts as List<BasePart<*, *>>) {
					val store = controller.projectStateStore
					store.notifyPart(PartListEvent.WILL_ADD_IN_3D, store.configurationSelection.findConfiguration(instanceId), part, item)
				}
				val displayed = LoadPartsAction(this, controller, instanceId, parts as List<Any>, item)
				val models = batch.modelItems as ArrayList<Furniture2>
				if (models.isNotEmpty()) {
					try {
						// Asset preparation can throw IOException, SecurityException or
						// IllegalArgumentException. Such a failure is reported as a cache-phase
						// error, not a 3D one, and nothing is loaded.
						prepareModelAssets(controller, models)
					} catch (e: Exception) {
						onPartError(controller, e, instanceId, parts, item, false, false, false)
						return
					}
					// When materials follow, the parts are displayed once those are loaded
					val onLoaded = if (materials.isNotEmpty()) null else displayed
					val completion = if (onLoaded != null) BlockRunner(onLoaded, 5) else null
					val failure = partLoadFailure(instanceId, parts, item)
					try {
						// A FileNotFoundException thrown while the command is issued goes to the
						// same handler as an asynchronous failure, which posts onPartError with
						// in3d set.
						CommandFactory.loadModels(models, false, completion, failure)
					} catch (e: FileNotFoundException) {
						failure.handleError(e)
					}
				}
				if (materials.isNotEmpty()) {
					val completion = BlockRunner(displayed, 6)
					val failure = partLoadFailure(instanceId, parts, item)
					try {
						CommandFactory.loadParams(materials, completion, failure)
					} catch (e: FileNotFoundException) {
						failure.handleError(e)
					}
				}
			}
			else -> onPartError(
				controller,
				IllegalStateException("ConfiguratorModel.onPartModelLoaded() called when state = $displayState"),
				instanceId,
				parts,
				item,
				false,
				false,
				false
			)
		}
	}

	/**
	 * Only accessories are taken out of the configuration; any other part type is just announced
	 * as REMOVED. Outside the part phases the method raises an error event and leaves the phase as
	 * it is.
	 */
	fun onPartRemoved(controller: ConfiguratorPresenter, instanceId: Long, part: BasePart<*, *>, item: PartChooserItem?) {
		when (displayState) {
			DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				val configuration = controller.projectStateStore.configurationSelection.findConfiguration(instanceId)
				val store = controller.projectStateStore
				// The part taken out of the scene leaves the shown configuration.
				if (part is Accessory) configuration?.removeAccessory(part)
				store.notifyPart(PartListEvent.REMOVED, configuration, part, item)
				// The content change is signaled only when the instance id still finds a
				// configuration.
				if (configuration != null) {
					(store.eventHandler as ProjectContentObserver).onProjectContentChanged(
						store.configurationSelection.project,
						false,
						emptyList<Any>(),
						listOf(configuration),
						emptyList<Any>(),
						false, true
					)
				}
				// The phase is recomputed from the remaining part loads before the store goes back
				// to IDLE.
				updatePartState(controller)
				controller.projectStateStore.processingStatus = ProcessingStatus.IDLE
			}
			else -> {
				val notifier = AppContext.navigator()
				val report = ErrorMapper.map(
					IllegalStateException("ConfiguratorModel.onPartRemoved() called when state = $displayState")
				)
				ErrorMapper.register(listOf(part))
				notifier.onErrorEvent(report.message)
			}
		}
	}

	/**
	 * Groups every configuration of the project as furniture or parametric. Each group gets a map
	 * to its accessory lists and a map to its shade pairs, and the map keys keep configuration
	 * order. The collector runs only when the returned Single is subscribed.
	 */
	fun prepareProjectModels(state: ConfigurationSelection): Single<*> {
		val configurations = ArrayList<Configuration>(5)
		configurations.addAll(state.project.allConfigurations())
		val documents = ArrayList<Document>()
		val project = state.project
		// The photo document is added only for a server capture environment, and only when the
		// capture, the photo and the document all exist.
		if (project.environment().type() == EnvironmentType.SERVER_CAPTURE) {
			val capture = project.environment().serverCaptures().capture()
			if (capture != null) {
				val photo = capture.photo()
				if (photo != null) {
					val document = photo.asDocument()
					if (document != null) {
						documents.add(document)
					}
				}
			}
		}
		val furniture = ArrayList<Configuration>()
		val furnitureAccessories = LinkedHashMap<Configuration, Any?>()
		val furnitureShades = LinkedHashMap<Configuration, Any?>()
		val parametric = ArrayList<Configuration>()
		val parametricAccessories = LinkedHashMap<Configuration, Any?>()
		val parametricShades = LinkedHashMap<Configuration, Any?>()
		for (configuration in configurations) {
			val target: MutableList<Configuration>
			val accessories: MutableMap<Configuration, Any?>
			val shades: MutableMap<Configuration, Any?>
			if (configuration.isParametric()) {
				target = parametric
				accessories = parametricAccessories
				shades = parametricShades
			} else {
				target = furniture
				accessories = furnitureAccessories
				shades = furnitureShades
			}
			target.add(configuration)
			accessories[configuration] = configuration.accessories().values.toList()
			val shadeStates = ArrayList<Any>()
			for (shade in configuration.shades().values) {
				val part: BasePart<*, *> = shade
				// Each shade is paired with the instance state of its parent, found through the
				// parent id of its location.
				shadeStates.add(Pair(part, configuration.instanceState(part.relationship().location().parentId)))
			}
			shades[configuration] = shadeStates
		}
		val automaticPositioning = state.state.automaticPositioning()
		val collector = ProjectModelsCollector(
			furniture,
			furnitureAccessories,
			furnitureShades,
			parametric,
			parametricAccessories,
			parametricShades,
			documents,
			automaticPositioning
		)
		return Single.fromCallable(collector)
	}

	/**
	 * Works on a copy of the configuration. Parts that are neither accessories nor shades raise an
	 * error event but still travel in the part list. The parts and the collector's result are
	 * zipped into one pair, and subscribeOn moves the collector onto the io scheduler.
	 */
	fun preparePartModels(parts: List<*>, configuration: Configuration): Single<*> {
		val accessories = ArrayList<BasePart<*, *>>()
		val shades = ArrayList<Any>()
		val copy = configuration.copy()
		for (part in parts as List<BasePart<*, *>>) {
			if (part is Accessory) {
				accessories.add(part)
				continue
			}
			if (part is Shade) {
				shades.add(Pair(part, configuration.instanceState(part.relationship().location().parentId)))
				continue
			}
			val notifier = AppContext.navigator()
			notifier.onErrorEvent(ErrorMapper.map(IllegalArgumentException("Unknow part type, cannot download models !")).message)
		}
		val source = Single.just(parts)
		val action = PartModelsCollector(copy, accessories, shades)
		return Single.zip(source, Single.fromCallable(action), { p: List<*>, m: ModelCollector -> app.util2.Pair2(p, m) }).subscribeOn(Schedulers.io())
	}

	/**
	 * Accepted in the same phases as addPart, and the request must carry a part. With immediate
	 * set, the removal runs now on the caller's thread, outside the queue and without a cancel
	 * action. Otherwise it is queued like a part load.
	 */
	fun removePart(controller: ConfiguratorPresenter, request: RemovePartAction, partsProvider: Function0<*>, immediate: Boolean) {
		when (displayState) {
			DisplayState.DISPLAYED, DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				displayState = DisplayState.LOADING_PART_DATA
				val store = controller.projectStateStore
				store.notifyPart(PartListEvent.WILL_UNLOAD_FROM_CACHE, request.working, request.part!!, request.chooserItem)
				val removed = LinkedHashSet<BasePart<*, *>>()
				val removal = RemovePartsCallback(this, request, removed)
				if (immediate) {
					removal.invoke(partsProvider.invoke() as List<BasePart<*, *>>)
					return
				}
				val cancel = UnloadPartsAction(removed, controller, request)
				val source = Single.just(partsProvider.invoke() as List<BasePart<*, *>>)
				// The removal runs as a side effect of the Single's success, with the parts
				// returned by the provider.
				val mapper = { parts: List<BasePart<*, *>> -> removal.invoke(parts) }
				val mapped = source.doOnSuccess(mapper)
				val failure = StateErrorConsumer(this, request, removed)
				enqueuePartTask(controller, mapped.doOnError(failure), cancel)
			}
			else -> onPartError(
				controller,
				IllegalStateException("ConfiguratorModel.removePart() called when state = $displayState"),
				request.working.instanceId(),
				emptyList<Any>(),
				request.chooserItem,
				false,
				true,
				request.keepParts
			)
		}
	}

	fun reset() {
		dispatch(ResetAction)
	}

	/**
	 * The event depends on two flags. in3d with unloading gives UNLOADING_IN_3D_ERROR, in3d alone
	 * gives LOADING_IN_3D_ERROR, unloading alone gives UNLOADING_FROM_CACHE_ERROR, and neither
	 * gives LOADING_FROM_CACHE_ERROR. The phase is recomputed only during part phases. Unless
	 * silent, the user gets a message chosen by error type and is sent back to the part chooser.
	 */
	fun onPartError(
		controller: ConfiguratorPresenter,
		error: Throwable,
		instanceId: Long,
		parts: List<*>,
		item: PartChooserItem?,
		in3d: Boolean,
		unloading: Boolean,
		silent: Boolean
	) {
		val configuration = controller.projectStateStore.configurationSelection.findConfiguration(instanceId)
		for (part in parts as List<BasePart<*, *>>) {
			val event = if (in3d) {
				if (unloading) PartListEvent.UNLOADING_IN_3D_ERROR else PartListEvent.LOADING_IN_3D_ERROR
			} else {
				if (unloading) PartListEvent.UNLOADING_FROM_CACHE_ERROR else PartListEvent.LOADING_FROM_CACHE_ERROR
			}
			controller.projectStateStore.notifyPart(event, configuration, part, item)
		}
		when (displayState) {
			DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> updatePartState(controller)
			else -> {
			}
		}
		if (!silent) {
			val report = ErrorMapper.map(error)
			ErrorMapper.register(parts)
			val message = report.message
			// The checks run in this order, so an error matching several of them gets the first
			// text. An AccessoryPlacementException also keeps its report from going to the server.
			if (error is AccessoryException) {
				message.message = Model.instance().text(Strings.ERROR_ON_ACCESSORY)
			} else if (error is AccessoryPlacementException) {
				message.reportToServer = false
				message.message = Model.instance().text(Strings.ERROR_ON_ACCESSORY_NO_ROOM)
			} else if (error.javaClass == WrappedException::class.java) {
				message.message = Model.instance().text(Strings.ERROR_ON_ELEMENT_DOWNLOAD)
			} else if (error is StorageException) {
				message.message = Model.instance().text(Strings.ERROR_ON_ELEMENT_NOT_ENOUGH_SPACE)
			} else {
				message.message = Model.instance().text(Strings.ERROR_ON_ELEMENT)
			}
			AppContext.navigator().onErrorEvent(message)
			AppContext.navigator().navigate(NavigationScreen.PART_CHOOSER_SELECTION)
		}
	}

	/**
	 * The phase is recomputed only when no configuration load is counted as running. Load
	 * listeners are told of the failure in every case.
	 */
	fun onModelRemoveError(controller: ConfiguratorPresenter, error: Throwable) {
		if (loadingCount <= 0) {
			updatePartState(controller)
		}
		for (listener in controller.listeners.loadListeners) listener.onLoadFailed()
		val notifier = AppContext.navigator()
		val report = ErrorMapper.map(error)
		val text = Model.instance().text(Strings.ERROR_ON_MODEL_REMOVE)
		val message = report.message
		message.message = text
		notifier.onErrorEvent(message)
	}

	/**
	 * While loads are counted as running, the phase stays LOADING_IN_3D and listeners are not
	 * told. Otherwise the phase is recomputed and listeners hear of the failure. A
	 * RoomOutOfBoundsException replaces the given text with ERROR_ON_MODEL_NO_ROOM.
	 */
	fun onModelError(controller: ConfiguratorPresenter, error: Throwable, message: Strings) {
		// The text lives in a Ref so the dispatched lambda reads its value after the override
		// below.
		val errorText = Ref.ObjectRef<Strings>()
		errorText.element = message
		if (loadingCount <= 0) {
			updatePartState(controller)
			for (listener in controller.listeners.loadListeners) listener.onLoadFailed()
		} else {
			displayState = DisplayState.LOADING_IN_3D
		}
		if (error is RoomOutOfBoundsException) {
			errorText.element = Strings.ERROR_ON_MODEL_NO_ROOM
		}
		// The message is shown through the presenter's dispatch, while the error is reported to
		// the navigator right away.
		dispatch { AppContext.navigator().onErrorEvent(ErrorMapper.map(error).message.also { it.message = Model.instance().text(errorText.element) }) }
		AppContext.navigator().reportError(false, error)
	}

	fun onModelLoadError(
		controller: ConfiguratorPresenter,
		error: Throwable,
		message: Strings,
		state: ConfigurationSelection,
		configurations: List<*>
	) {
		// Decremented before onModelError so that its check sees the count without this load.
		// Example: with one running load the count goes from 1 to 0, so the phase is recomputed
		// and listeners get onLoadFailed.
		loadingCount--
		onModelError(controller, error, message)
		val store = controller.projectStateStore
		try {
			// The selection is applied even though loading failed; a failure here only adds an
			// error event.
			store.applyState(state)
		} catch (e: Exception) {
			AppContext.navigator().onErrorEvent(ErrorMapper.map(e).message)
		}
		// Room copies passed back from loadState hide the project's room configuration and are
		// then added again through the presenter.
		for (configuration in configurations as List<Configuration>) {
			if (configuration.isRoom()) {
				store.configurationSelection.project.hideRoomConfiguration()
			}
		}
		if (configurations.isNotEmpty()) {
			controller.addConfigurations(configurations as List<Configuration>)
		}
	}

	/**
	 * Last step of a part load. It ends theme loading for a theme item, stores each part as
	 * displayed and announces it as ADDED. It then signals the content change, recomputes the
	 * phase and sets the store to IDLE.
	 */
	fun onPartDisplayed(controller: ConfiguratorPresenter, instanceId: Long, parts: List<*>, item: PartChooserItem?) {
		when (displayState) {
			DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				val configuration = controller.projectStateStore.configurationSelection.findConfiguration(instanceId)
				if (configuration != null && item != null
					&& item.type() == PartChooserItem.PartChooserItemType.THEME_ITEM) {
					configuration.themeInstance().endLoadingFor(item.theme())
				}
				val store = controller.projectStateStore
				for (part in parts) {
					// A part shown in the scene becomes part of the shown configuration.
					configuration?.storeDisplayedPart(part as BasePart<*, *>, true)
					store.notifyPart(PartListEvent.ADDED, configuration, part as BasePart<*, *>, item)
				}
				if (configuration != null) {
					(store.eventHandler as ProjectContentObserver).onProjectContentChanged(
						store.configurationSelection.project,
						false,
						emptyList<Any>(),
						listOf(configuration),
						emptyList<Any>(),
						false, true
					)
				}
				updatePartState(controller)
				controller.projectStateStore.processingStatus = ProcessingStatus.IDLE
			}
			else -> {
				val notifier = AppContext.navigator()
				val report = ErrorMapper.map(
					IllegalStateException("ConfiguratorModel.onPartDisplayed() called when 3D state = $displayState")
				)
				ErrorMapper.register(parts)
				notifier.onErrorEvent(report.message)
			}
		}
	}

	/**
	 * Ends a selection load. When load timing is on, it builds a report only from complete sets of
	 * marks, hands it to the report receiver if one is set, and clears the configuration timings.
	 */
	fun onStateLoaded(controller: ConfiguratorPresenter, state: ConfigurationSelection) {
		val timer = LoadTimer.instance
		if (app.support.AppHelpers.loadTimingEnabled) {
			val loadEnd = LoadStep.MODEL3D_LOAD_END
			timer.mark(loadEnd)
			val report = MetricLineBuilder()
			if (timer.hasAllMarks(LoadStep.values())) {
				val loadStart = LoadStep.DB_LOAD_START
				val full = timer.durationBetween(loadStart, loadEnd)
				val database = timer.durationBetween(loadStart, LoadStep.DB_LOAD_END)
				val prepared = timer.durationBetween(LoadStep.MODEL3D_PREPARATION_START, LoadStep.MODEL3D_PREPARATION_END)
				val loaded = timer.durationBetween(LoadStep.MODEL3D_LOAD_START, loadEnd)
				report.addLine("Configuration loading times", null)
				report.addLine("From database :", "$database ms")
				report.addLine("Prepared for 3D :", "$prepared ms")
				report.addLine("Loaded in 3D :", "$loaded ms")
				report.addLine("Fully loaded :", "$full ms")
			}
			val partTimer = LoadTimer.parts
			if (partTimer.hasAllMarks(LoadPhase.values())) {
				val database = partTimer.durationBetween(LoadPhase.DB_LOAD_START, LoadPhase.DB_LOAD_END)
				report.addLine("Parts loading times", null)
				report.addLine("From database :", "$database ms")
			}
			val reportCallback = app.support.AppHelpers.loadReportReceiver
			reportCallback?.invoke(report)
			timer.timings.clear()
		}
		// Decremented on every call, including selections that never incremented it; loadState
		// clamps a negative count to zero before counting a new load.
		loadingCount--
		when (displayState) {
			// A selection that finishes while the phase is still LOADING_DATA is applied without a
			// phase change.
			DisplayState.LOADING_DATA -> {
				controller.projectStateStore.applyState(state)
				controller.projectStateStore.loadMode = ConfigLoadMode.IDLE
				displayState = DisplayState.LOADING_DATA
			}
			DisplayState.LOADING_IN_3D -> {
				// Only the last running load recomputes the phase, resets the load mode and tells
				// listeners the load finished.
				if (loadingCount <= 0) {
					updatePartState(controller)
					controller.projectStateStore.loadMode = ConfigLoadMode.IDLE
				} else {
					displayState = DisplayState.LOADING_IN_3D
				}
				if (loadingCount <= 0) {
					for (listener in controller.listeners.loadListeners) listener.onLoadFinished()
				}
				val poicAtStartup = ModelConfiguration.isPOICAtStartupEnabled
						&& (state.state.isClean || state.state.isReplacement)
				// The startup POIC is skipped when it is off, shown in the app or hidden by the top banner
				var startPoic = poicAtStartup
				if (poicAtStartup) {
					val poicMode = ConfigurationSelection.`getMultiselectionMode$default`(state, false, false, null, 7, null)
					if (poicMode == ShareChannel.NONE) {
						startPoic = false
					} else {
						// With no single configuration the checks below are skipped, so only the
						// NONE channel can turn the startup POIC off. Example: POIC enabled, clean
						// state, a channel other than NONE and two configurations means the
						// animation starts.
						val configuration = state.singleConfiguration
						if (configuration != null) {
							if (poicMode == ShareChannel.IN_APP) {
								startPoic = false
							} else {
								val mode = TopBannerRecap.bannerMode(configuration)
								if (mode.isBannerEnabled && !mode.displayAccessoryChooser) {
									startPoic = false
								}
							}
						}
					}
				}
				if (startPoic) {
					CommandFactory.createAnimateLoad(true)
					controller.runOnUiThread(StateRunnable(controller, 1)::run)
				} else if (!controller.projectStateStore.mode3d.useCamera() && state.resetCamera) {
					if (ModelConfiguration.isScreenshotGenerator) {
						CommandFactory.createAnimateLoad(true)
					} else {
						CommandFactory.createAnimateLoad(false)
					}
				}
				// The selection is applied, and the store is told the scene is DISPLAYED, after
				// any animation has been queued.
				controller.projectStateStore.applyState(state)
				controller.projectStateStore.setDisplayState(DisplayState.DISPLAYED)
			}
			else -> {
				val notifier = AppContext.navigator()
				val error = IllegalStateException("ConfiguratorModel.onStateLoaded() called when model state = $displayState")
				notifier.onErrorEvent(ErrorMapper.map(error).message)
			}
		}
	}

	/**
	 * Cache work takes priority over 3D work. Example: one load at LOADING_IN_3D and another at
	 * UNLOADING_FROM_CACHE gives LOADING_PART_DATA. Only LOADING_IN_3D loads give
	 * LOADING_PARTS_IN_3D, and none of the four steps gives DISPLAYED.
	 */
	fun updatePartState(controller: ConfiguratorPresenter) {
		for (loads in controller.projectStateStore.partLoads.values) {
			for (load in loads as List<PartLoadKey>) {
				val status = load.type
				if (status != PartLoadStep.LOADING_FROM_CACHE && status != PartLoadStep.UNLOADING_FROM_CACHE) {
					continue
				}
				displayState = DisplayState.LOADING_PART_DATA
				return
			}
		}
		for (loads in controller.projectStateStore.partLoads.values) {
			for (load in loads as List<PartLoadKey>) {
				val status = load.type
				if (status != PartLoadStep.LOADING_IN_3D && status != PartLoadStep.UNLOADING_FROM_3D) {
					continue
				}
				displayState = DisplayState.LOADING_PARTS_IN_3D
				return
			}
		}
		displayState = DisplayState.DISPLAYED
		// The load is shown: the loading dialog its transitions opened (StateTransitionAction) goes.
		LoadingStateManager.dismiss(controller.dialogController, LoadingReason.LOADING)
	}

	/**
	 * The 3D scene is set up: the data state becomes LOADED, and a state whose models were prepared
	 * while the scene was not ready (WAITING_FOR_3D with a valid pending state) is loaded now.
	 */
	fun onSceneReady(controller: ConfiguratorPresenter) {
		dataState = LoadState2.LOADED
		val store = controller.projectStateStore
		if (displayState == DisplayState.WAITING_FOR_3D && store.pendingState.isValid) {
			displayState = DisplayState.LOADING_IN_3D
			val state = store.pendingState.copy()
			store.pendingState.isValid = false
			loadState(controller, state)
		}
	}

	/**
	 * The switch goes through the presenter's dispatch as a StateTransitionAction built with this
	 * model and the selection, rather than by calling loadState here.
	 */
	fun setPendingState(pendingState: ConfigurationSelection) {
		dispatch(StateTransitionAction(this, pendingState))
	}

	/**
	 * A task starts only when the queue holds just this entry; otherwise it waits for
	 * onPartTaskDone of the task ahead of it.
	 */
	fun enqueuePartTask(controller: ConfiguratorPresenter, task: Single<*>, cancel: Function0<*>?) {
		val tasks = partTasks
		tasks.offer(Pair(task, cancel))
		if (tasks.size == 1) {
			startPartTask(controller, task, cancel)
		}
	}

	/**
	 * Success and error both post onPartTaskDone to the presenter, so a failing task still lets
	 * the queue move on. The subscription runs under TaskKey.PARTS in the presenter's task runner.
	 */
	fun startPartTask(controller: ConfiguratorPresenter, task: Single<*>, cancel: Function0<*>?) {
		val done = { post { onPartTaskDone(it, task, cancel) } }
		controller.taskRunner.load(TaskKey.PARTS) {
			task.subscribe({ done() }, { done() })
		}
	}

	/**
	 * Every queued cancel action runs, including that of the task in progress, before the queue is
	 * emptied; later onPartTaskDone calls then find nothing to remove. The PARTS task is then
	 * unloaded, downloads stop and the phase returns to ABSENT.
	 */
	fun clearPartTasks() {
		val tasks = partTasks
		for (task in tasks) {
			val cancel = task.second
			cancel?.invoke()
		}
		tasks.clear()
		dispatch { it.taskRunner.unload(TaskKey.PARTS) }
		DownloadQueue.stopDownloads()
		displayState = DisplayState.ABSENT
	}

	/**
	 * Loads a whole selection in stages. It resolves the 3D mode and switches to it if needed,
	 * sets up the capture camera, unloads configurations, then loads the pending models. Several
	 * stages end the method early and hand over to onStateLoaded or to the mode switch.
	 */
	fun loadState(controller: ConfiguratorPresenter, state: ConfigurationSelection) {
		controller.projectStateStore.panelVisibility = PanelVisibility.HIDDEN
		val store = controller.projectStateStore
		store.loadMode = state.state
		var mode: Mode3d? = state.mode3d
		val project = state.project
		// When the selection has no mode and the state is clean, the project's default mode is
		// resolved. Capture environments keep it and mark the capture outdated, and draft and
		// camera environments keep it. Any other environment keeps it only if the current or the
		// default mode needs a specific environment. A state that is not clean resolves a mode
		// only for a white page draft.
		if (mode == null) {
			if (state.state.isClean) {
				val defaultMode = resolveProjectMode3d(state)
				mode = defaultMode
				when (project.environment().type()) {
					EnvironmentType.SERVER_CAPTURE, EnvironmentType.USER_CAPTURE, EnvironmentType.WHITEPAGE_CAPTURE -> store.captureOutdated = true
					EnvironmentType.WHITEPAGE_DRAFT, EnvironmentType.CAMERA -> {
					}
					else -> if (!store.mode3d.needsSpecificEnvironment() && !defaultMode.needsSpecificEnvironment()) {
						mode = null
					}
				}
			} else {
				mode = when (project.environment().type()) {
					EnvironmentType.WHITEPAGE_DRAFT -> resolveProjectMode3d(state)
					else -> null
				}
			}
		}
		// On a mode change, the selection is parked as pending with WAITING_FOR_3D, its own mode
		// is cleared and the method returns. onSceneReady or on3dDataLoaded loads it later.
		if (mode != null && mode != store.mode3d) {
			state.mode3d = null
			displayState = DisplayState.WAITING_FOR_3D
			store.pendingState = state
			controller.go3DMode(mode)
			return
		}
		val clean = state.state.isClean
		val current = store.configurationSelection
		// The capture camera is set up only when the state is clean or keeps the furniture, and
		// the current mode displays a capture.
		if ((clean || !state.state.changesFurnitures) && store.mode3d.displayCapture()) {
			// An outdated capture is never compared, so the camera is always set up again;
			// store.captureOutdated is cleared only after a setup that succeeds.
			val compareWithCurrent = store.mode3d.displayCapture() && !store.captureOutdated
			val currentEnvironment = current.project.environment()
			val environment = project.environment()
			val currentCapture: Capture?
			val currentMask: BaseCapture.Mask?
			if (compareWithCurrent) {
				currentCapture = currentEnvironment.currentCapture()
				currentMask = if (currentCapture != null) {
					when (currentEnvironment.type()) {
						EnvironmentType.USER_CAPTURE, EnvironmentType.WHITEPAGE_CAPTURE -> (currentCapture as BaseCapture).mask()
						else -> null
					}
				} else {
					null
				}
			} else {
				currentCapture = null
				currentMask = null
			}
			val capture: Capture? = when (environment.type()) {
				EnvironmentType.SERVER_CAPTURE -> environment.serverCaptures().capture()
				EnvironmentType.USER_CAPTURE -> environment.userCaptures().first()
				EnvironmentType.WHITEPAGE_CAPTURE -> environment.whitePageCaptures().capture()
				else -> null
			}
			// A missing capture or photo reports ERROR_PROJECT_INVALID, but loading carries on.
			if (capture == null || capture.photoToDisplay() == null) {
				onModelError(controller, IllegalStateException("Invalid project capture"), Strings.ERROR_PROJECT_INVALID)
			} else {
				// Example: with no current capture to compare, captureChanged is true; with the
				// same photo as the current capture it is false.
				val captureChanged = !(currentCapture != null && capture.photoToDisplay() == currentCapture.photoToDisplay())
				val baseCapture: BaseCapture? = when (environment.type()) {
					// A server capture gets its own ServerCamera from focal length, sensor height,
					// position, rotation and photo. It then yields null, so the capture-camera
					// block below is skipped for it.
					EnvironmentType.SERVER_CAPTURE -> {
						val camera = ServerCamera()
						camera.rotation = Quaternion2()
						camera.position = Vector32()
						val serverCapture = capture as ServerCapture
						try {
							camera.focalLength = serverCapture.focalLength().toFloat()
							camera.sensorHeight = serverCapture.sensorHeight().toFloat()
							val position = serverCapture.position()
							camera.position = Vector32(position.x, position.y, position.z)
							val rotation = serverCapture.rotation()
							val x = rotation.x
							val y = rotation.y
							val z = rotation.z
							val w = rotation.w
							camera.rotation = Quaternion2(x, y, z, w)
							val photo = serverCapture.photoToDisplay()!!
							val handle = FileHandle(photo)
							val pixmap = Pixmap(handle)
							camera.image = PixmapImage(pixmap)
							camera.apply()
							store.captureOutdated = false
						} catch (e: Exception) {
							// A failure while building the server camera reports
							// ERROR_PROJECT_INVALID, and the load carries on without clearing
							// captureOutdated.
							onModelError(controller, e, Strings.ERROR_PROJECT_INVALID)
						}
						null
					}
					EnvironmentType.USER_CAPTURE -> capture as BaseCapture
					EnvironmentType.WHITEPAGE_CAPTURE -> capture as BaseCapture
					else -> null
				}
				if (baseCapture != null) {
					val camera = CaptureCamera()
					// User and white page captures are applied only when the photo or the mask
					// changed; currentMask is null whenever no comparison is made.
					if (captureChanged || baseCapture.mask() != currentMask) {
						try {
							val cameraDirection = baseCapture.getCameraDirection()
							camera.direction = Vector32(cameraDirection.x, cameraDirection.y, cameraDirection.z)
							camera.fov = baseCapture.getFov()
							val cameraPosition = baseCapture.getCameraPosition()
							camera.position = Vector32(cameraPosition.x, cameraPosition.y, cameraPosition.z)
							val cameraUp = baseCapture.getCameraUp()
							camera.up = Vector32(cameraUp.x, cameraUp.y, cameraUp.z)
							val photo = baseCapture.photoToDisplay()!!
							val handle = FileHandle(photo)
							val pixmap = Pixmap(handle)
							camera.image = PixmapImage(pixmap)
							val renderer = CaptureRenderer(0, 0)
							renderer.camera = camera
							renderer.background = null
							renderer.overlay = null
							renderer.apply()
							// The mask is sent after the renderer is applied, and captureOutdated
							// clears only if every step before it succeeded.
							applyCaptureMask(baseCapture)
							store.captureOutdated = false
						} catch (e: Exception) {
							onModelError(controller, e, Strings.ERROR_PROJECT_INVALID)
						}
					}
				}
			}
		}
		try {
			// A missing environment only reports ERROR_PROJECT_INVALID; the method goes on.
			checkNotNull(project.environment())
		} catch (e: Exception) {
			onModelError(controller, e, Strings.ERROR_PROJECT_INVALID)
		}
		// Configurations to unload are every current one for a clean state, or else the current
		// room when keepsRoomConfiguration holds. A negative state adds configurationsToRemove to
		// either set.
		if (state.state.changesFurnitures) {
			val configurations = ArrayList<Configuration>()
			val exclusive = !state.state.isAdditive
			if (state.state.isClean) {
				val all: List<Configuration> = current.project.allConfigurations()
				configurations.addAll(all)
			} else {
				val room = current.project.roomConfiguration(false)
				if (room != null && keepsRoomConfiguration(store.mode3d, current, state)) {
					configurations.add(room)
				}
			}
			if (state.state.isNegative) {
				configurations.addAll(state.configurationsToRemove)
			}
			val replacement = state.state.isReplacement
			if (configurations.isNotEmpty()) {
				val size = configurations.size
				for (i in 0 until size) {
					val instanceId = configurations[i].instanceId()
					// Only the last unload continues the loading
					if (i == configurations.size - 1) {
						// The callback posts onStateLoaded only for an exclusive, non-additive
						// state. An additive state goes on below without waiting for the unloads.
						ModelCommands.loadFile(
							null, instanceId, -1L, replacement,
							{ if (exclusive) post { onStateLoaded(it, state) } },
							unloadFailure()
						)
					} else {
						ModelCommands.loadFile(
							null, instanceId, -1L, replacement,
							null,
							unloadFailure()
						)
					}
				}
			} else if (exclusive) {
				// With nothing to unload, an exclusive state finishes at once.
				onStateLoaded(controller, state)
			}
			// A non-additive state ends here; only an additive one goes on to load models.
			if (exclusive) {
				return
			}
		}
		val timer = LoadTimer.instance
		if (app.support.AppHelpers.loadTimingEnabled) {
			timer.mark(LoadStep.MODEL3D_LOAD_START)
		}
		// Reaching here with changesFurnitures means the state is additive, so the pending models
		// prepared earlier are loaded on top of the scene.
		if (state.state.isAdditive && state.state.changesFurnitures) {
			val batch = store.pendingModels
			val materials = batch.parametricItems as ArrayList<*>
			// An empty batch finishes the selection at once without counting a load.
			if (batch.modelItems.isEmpty() && materials.isEmpty()) {
				onStateLoaded(controller, state)
			} else {
				// Example: a count of -1 left by earlier calls becomes 1, not 0.
				loadingCount = Math.max(0, loadingCount) + 1
				val reloaded = ArrayList<Configuration>()
				// When the room stays and the new project brings a different room, a copy of the
				// current room goes to the failure handler, which adds it again if loading fails.
				if (keepsRoomConfiguration(store.mode3d, current, state)) {
					val currentProject = current.project
					// keepsRoomConfiguration already required a current room, so the assertion
					// holds.
					val room = currentProject.roomConfiguration(false)!!
					if (room != project.roomConfiguration(false)) {
						val currentRoom = currentProject.roomConfiguration(false)!!
						val roomCopy = currentRoom.copy()
						reloaded.add(roomCopy)
					}
				}
				val models = batch.modelItems as ArrayList<Furniture2>
				if (models.isNotEmpty()) {
					val replacement = state.state.isReplacement
					// As with parts, only the stage that finishes last runs ProcessPartsAction:
					// the materials when there are any, otherwise the models.
					val onLoaded = if (materials.isNotEmpty()) null else ProcessPartsAction(this, controller, state)
					try {
						prepareModelAssets(controller, models)
					} catch (e: Exception) {
						// On a preparation failure, an empty copy of the selection is finished
						// first, which settles loadingCount and the phase; only then is the error
						// shown.
						val fallback = state.copy()
						val fallbackProject = fallback.project
						for (configuration in fallbackProject.allConfigurations()) {
							fallbackProject.removeConfiguration(configuration.instanceId())
						}
						onStateLoaded(controller, fallback)
						onModelError(controller, e, Strings.ERROR_ON_MODEL)
						return
					}
					val completion = if (onLoaded != null) BlockRunner(onLoaded, 4) else null
					val failure = modelsLoadFailure(state, reloaded)
					try {
						// A FileNotFoundException thrown while the command is issued goes to the
						// failure handler, which posts onModelLoadError.
						CommandFactory.loadModels(models, replacement, completion, failure)
					} catch (e: FileNotFoundException) {
						failure.handleError(e)
					}
				}
				if (materials.isNotEmpty()) {
					val completion = BlockRunner(ProcessPartsAction(this, controller, state), 1)
					val failure = modelsLoadFailure(state, reloaded)
					try {
						CommandFactory.loadParams(materials, completion, failure)
					} catch (e: FileNotFoundException) {
						failure.handleError(e)
					}
				}
			}
			return
		}
		// A selection that keeps the furniture needs no model load and finishes at once.
		onStateLoaded(controller, state)
	}

	/** Reports a failed 3D load of parts, on the presenter. */
	private fun partLoadFailure(instanceId: Long, parts: List<*>, item: PartChooserItem?) =
		ErrorHandler { e -> post { onPartError(it, e, instanceId, parts, item, true, false, false) } }

	/** Reports a failed 3D load of a state, on the presenter; [reloaded] are the room copies to show again. */
	private fun modelsLoadFailure(state: ConfigurationSelection, reloaded: List<Configuration>) =
		ErrorHandler { e -> post { onModelLoadError(it, e, Strings.ERROR_ON_MODEL, state, reloaded) } }

	/** Reports a failed removal of a configuration from the scene, on the presenter. */
	private fun unloadFailure() = ErrorHandler { e -> post { onModelRemoveError(it, e) } }

	companion object {

		/**
		 * Sends the capture's mask image only when the mask is valid; with an invalid mask no
		 * command is enqueued.
		 */
		@JvmStatic
		fun applyCaptureMask(capture: BaseCapture) {
			val command = PayloadCommand(7)
			command.payload = if (capture.mask().isValid()) capture.mask().maskAsImage else null
			if (command.payload != null) command.enqueue()
		}

		/**
		 * Whether the room of the current state stays displayed when the new state is added to it.
		 */
		@JvmStatic
		fun keepsRoomConfiguration(mode3d: Mode3d, current: ConfigurationSelection, next: ConfigurationSelection): Boolean {
			// All four conditions must hold. Example: the current project has a room, the mode
			// shows rooms and the next state is additive, but the next project has no room, so the
			// result is false.
			val configuration = next.project.roomConfiguration(false)
			return current.project.roomConfiguration(false) != null && mode3d.displayRoomConfiguration()
					&& next.state.isAdditive && configuration != null
		}

		/**
		 * Fills in the assets of the given models, unpacking bm3 archives and reading i3db files.
		 */
		@JvmStatic
		@Throws(IOException::class)
		fun prepareModelAssets(controller: ConfiguratorPresenter, models: ArrayList<Furniture2>) {
			// When the store has a room models directory, room models take their geometry from
			// that directory and furniture without a parent gets a new default placement. Without
			// the directory, these descriptors keep what they have.
			val directory = controller.projectStateStore.roomModelsDirectory
			if (directory != null) {
				val file = File(directory)
				for (descriptor in models) {
					when (descriptor.type) {
						Model3D.Type.ROOM -> descriptor.geometry = TypedDescriptor.withProvider(file.absolutePath, null, false)
						Model3D.Type.FURNITURE -> if (descriptor.parentId == -1L) {
							val translation = Vector32()
							val rotation = Quaternion2()
							descriptor.placement = PositionRotation(rotation, translation)
						}
						else -> {
						}
					}
				}
			}
			for (descriptor in models) {
				// Descriptors without geometry are skipped.
				val asset = descriptor.geometry ?: continue
				val id = asset.name
				// Extension of the asset path, ignoring dots in directory names
				var lastIndexOf: Int
				if (id != null) {
					lastIndexOf = id.lastIndexOf('.')
					// A dot counts only after the last separator. Example: "dir.v2/model" has a
					// dot only in the directory name, so it has no extension; "dir/model.bm3"
					// gives "bm3".
					if (Math.max(id.lastIndexOf('/'), id.lastIndexOf('\\')) > lastIndexOf) {
						lastIndexOf = -1
					}
				} else {
					lastIndexOf = -1
				}
				val extension: String = if (lastIndexOf == -1) "" else id!!.substring(lastIndexOf + 1)
				if (extension == "bm3") {
					val data = Bm3Data()
					// A bm3 is a zip archive unpacked into the TEMP directory. Its files are read
					// back into memory and the directory is then deleted.
					val tempDirectory = File(Model.files().directoryFor(DirectoryType.TEMP))
					val archivePath = descriptor.geometry!!.name
					val absolutePath = tempDirectory.absolutePath
					val buffer = ByteArray(1024)
					val target = File(absolutePath)
					if (!target.exists()) {
						target.mkdirs()
					}
					val canonicalPath = File(absolutePath).canonicalPath
					val zip = ZipInputStream(FileInputStream(archivePath))
					try {
						var entry = zip.nextEntry
						while (entry != null) {
							val name = entry.name
							val entryFile = File(absolutePath + File.separator + name)
							val entryPath = entryFile.canonicalPath
							// Each entry's canonical path must lie under the temp directory, or a
							// SecurityException ends the preparation. Parent directories are
							// created as needed.
							if (!entryPath.startsWith(canonicalPath!! + File.separator)) {
								throw SecurityException(
									"Trying to unzip a file outside the required directory: " + entryFile.canonicalPath
								)
							}
							val parentFile = entryFile.parentFile
							if (!parentFile.exists() && !parentFile.mkdirs()) {
								throw IOException("Cannot create directory : " + parentFile.absolutePath)
							}
							FileOutputStream(entryFile).use { output ->
								var read = zip.read(buffer)
								while (read > 0) {
									output.write(buffer, 0, read)
									read = zip.read(buffer)
								}
							}
							entry = zip.nextEntry
						}
					} finally {
						// The stream is closed whatever happened during the unpacking.
						zip.closeEntry()
						zip.close()
					}
					// Only the first json and the first pack file found are used, but every bin
					// file is. Without a json or any bin, the temp directory is deleted and
					// IllegalArgumentException is thrown.
					val json = listFiles(tempDirectory, "json").firstOrNull()
					val binaries = listFiles(tempDirectory, "bin")
					val pack = listFiles(tempDirectory, "pack").firstOrNull()
					if (json == null || binaries.isEmpty()) {
						Model.files().delete(tempDirectory.absolutePath)
						throw IllegalArgumentException(
							"Missing files for bm3 : json : " + (json != null) + " bin : " + binaries.size
						)
					}
					// The JSON is parsed and written back out as text, which becomes data.json.
					val jsonText = JsonReader().parse(FileHandle(json)).prettyPrint(JsonWriter.OutputType.json, 0)
					val binIndexes = LinkedHashMap<String, Int>()
					val streams = ArrayList<ByteArrayInputStream>()
					// Stream indexes follow listing order. Example: two bin files get 0 and 1
					// under their names, and a pack file becomes 2 in packIndex.
					var index = -1
					for (binary in binaries) {
						val bytes = binary.readBytes()
						streams.add(ByteArrayInputStream(bytes))
						index++
						binIndexes[binary.name] = index
					}
					if (pack != null) {
						val bytes = pack.readBytes()
						streams.add(ByteArrayInputStream(bytes))
						index++
						data.packIndex = index
					}
					data.streams = streams.toTypedArray()
					data.json = jsonText
					data.binIndexes = binIndexes
					// The new descriptor keeps the name and the sticky flag of the old one, which
					// must be a ProviderDescriptor.
					val content = descriptor.geometry as ProviderDescriptor
					descriptor.geometry = TypedDescriptor(
						descriptor.geometry!!.name, data, data.json, MeshSource::class.java, content.sticky
					)
					// The temp files can go because every stream holds its bytes in memory.
					Model.files().delete(tempDirectory.absolutePath)
					continue
				}
				// An i3db file is read whole into memory, and a read failure becomes
				// IllegalArgumentException. The value provider gets the file's parent directory.
				if (extension == "i3db") {
					val file = File(descriptor.geometry!!.name)
					val stream: ByteArrayInputStream
					try {
						val bytes = file.readBytes()
						stream = ByteArrayInputStream(bytes)
					} catch (e: IOException) {
						throw IllegalArgumentException("Cannot read i3db file", e)
					}
					val data = ValueProvider(file.parentFile.absolutePath)
					val content = descriptor.geometry as ProviderDescriptor
					descriptor.geometry = TypedDescriptor(
						descriptor.geometry!!.name, data, stream, MeshSource::class.java, content.sticky
					)
				}
			}
		}

		@JvmStatic
		fun listFiles(directory: File, extension: String): ArrayList<File> {
			val paths: List<String> = Model.files().listFiles(directory.absolutePath, extension)
			val files = ArrayList<File>(paths.size)
			for (path in paths) {
				files.add(File(path))
			}
			return files
		}
	}
}
