package app.configurator5

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.core.Single

import actions.ModelAction
import asset.InnerAssetFileContent
import app.presenter.BasePresenter
import callbacks.Completion
import capture.CaptureRenderer
import chooser.PartLoadingFinished
import chooser.PartLoadingStarted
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
import engine.ModelLoader
import engine.SceneCommands
import app.message.ErrorMapper
import errors.AccessoryException
import exceptions.AccessoryNoRoomException
import exceptions.NoRoomException
import loaders.Bm3Data
import loaders.I3dbData
import modeldata.ModelData
import models.CaptureCamera
import models.ModelDescriptor
import models.ModelTransform
import models.ServerCamera
import modes.ModeResolver
import app.context.AppContext
import navigation.Screen
import parttiming.PartStep
import app.configurator4.ConfiguratorPresenter
import preview.PreviewService
import render.RenderThread
import report.TimingReport
import app.configurator2.AddPartAction
import requests.ModelBatch
import app.configurator2.RemovePartAction
import app.geometry.Quaternion2
import app.loading.ConfigurationSelection
import app.loading.ConfigLoadMode
import app.loading.PartListEvent
import app.loading.PartLoadKey
import app.loading.PartLoadStep
import state.PoicMode
import errors.StorageException
import tasks.LoadJobs
import tasks.TaskRunner
import texture.PixmapImage
import app.loading2.LoadStep
import app.loading2.LoadTimer
import timing.PartTimer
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

	@JvmField
	var displayState: DisplayState = DisplayState.ABSENT

	@JvmField
	var dataState: LoadState2 = LoadState2.NOT_LOADED

	// Part tasks run one after another; each one is paired with its cancel action
	@JvmField
	val partTasks: ConcurrentLinkedQueue<Pair<Single<*>, Function0<*>?>> = ConcurrentLinkedQueue()

	fun addPart(controller: ConfiguratorPresenter, request: AddPartAction, partsProvider: Function0<*>, parts: List<*>) {
		val part = request.part
		val configuration = request.working
		when (displayState) {
			DisplayState.DISPLAYED, DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				// Any state from DISPLAYED onward moves back to LOADING_PART_DATA, because a new
				// part has to be fetched from the cache first.
				displayState = DisplayState.LOADING_PART_DATA
				if (part != null) {
					controller.projectStateStore.notifyPart(PartListEvent.WILL_LOAD_FROM_CACHE, configuration, part, request.chooserItem)
				} else {
					controller.projectStateStore.notifyParts(PartListEvent.WILL_LOAD_FROM_CACHE, configuration, request.chooserItem)
				}
				// This set is shared by the models loader, the success, failure and cancel
				// handlers, so they all see the same loaded parts.
				val loaded = LinkedHashSet<Any>()
				if (part != null) {
					loaded.add(part)
					// The single-part preload is queued ahead of the main load task, so it runs
					// first.
					val preload = PartPreloadTask(request, controller, part, parts, this)
					enqueuePartTask(controller, nf.c_2(preload, 0), null)
				}
				val cancel = AddPartCancel(loaded, controller, request)
				val callable = FunctionCallable(partsProvider, 0)
				val source = Single.fromCallable(callable)
				val modelsLoader = AddPartModelsLoader(controller, loaded, request, part, this)
				val loading = source.flatMap(modelsLoader)
				val success = AddPartSuccess(this, request, loaded)
				val withSuccess = loading.doOnSuccess(success)
				val failure = AddPartFailure(this, request, loaded)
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

	fun onPartTaskDone(controller: ConfiguratorPresenter, task: Single<*>, cancel: Function0<*>?) {
		val tasks = partTasks
		// The next task starts only if this pair was still queued. A task already dropped by
		// clearPartTasks starts nothing.
		if (tasks.remove(Pair(task, cancel))) {
			val next = tasks.peek()
			if (next != null) {
				startPartTask(controller, next.first, next.second)
			}
		}
	}

	fun on3dDataLoaded(controller: ConfiguratorPresenter, batch: ModelBatch) {
		val timer = LoadTimer.instance
		if (com.bumptech.glide.c_2.d) {
			timer.mark(LoadStep.MODEL3D_PREPARATION_END)
		}
		when (displayState) {
			// 3D data can only be accepted while loading data. If the data state is already
			// LOADED, the pending state is loaded now. Otherwise the model waits for the data in
			// WAITING_FOR_3D.
			DisplayState.LOADING_DATA -> {
				when (dataState) {
					LoadState2.LOADED -> {
						displayState = DisplayState.LOADING_IN_3D
						val pending = controller.projectStateStore.pendingModels
						pending.merge(batch.parts, batch.states, batch.extras)
						val store = controller.projectStateStore
						val state = store.pendingState.snapshot()
						// The pending state is snapshotted and deactivated before loading, so it
						// is not applied a second time.
						store.pendingState.setActive(false)
						loadState(controller, state)
					}
					LoadState2.NOT_LOADED -> {
						displayState = DisplayState.WAITING_FOR_3D
						val pending = controller.projectStateStore.pendingModels
						pending.merge(batch.parts, batch.states, batch.extras)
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

	fun onPartModelLoaded(controller: ConfiguratorPresenter, instanceId: Long, parts: List<*>, item: PartChooserItem?, batch: ModelBatch) {
		when (displayState) {
			DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				displayState = DisplayState.LOADING_PARTS_IN_3D
				val chooser = controller.partChooser
				chooser.update(PartLoadingStarted(chooser))
				val materials = batch.materials
				// If there are no models and no materials, there is nothing to load in 3D and the
				// parts are reported displayed at once.
				if (batch.models.isEmpty() && materials.isEmpty()) {
					onPartDisplayed(controller, instanceId, parts, item)
					return
				}
				for (part in parts as List<BasePart<*, *>>) {
					val store = controller.projectStateStore
					store.notifyPart(PartListEvent.WILL_ADD_IN_3D, store.configurationSelection.findConfiguration(instanceId), part, item)
				}
				val displayed = PartsDisplayed(this, controller, instanceId, parts, item)
				val models = batch.models
				if (models.isNotEmpty()) {
					try {
						prepareModelAssets(controller, models)
					} catch (e: Exception) {
						onPartError(controller, e, instanceId, parts, item, false, false, false)
						return
					}
					// When materials follow, the parts are displayed once those are loaded
					val onLoaded = if (materials.isNotEmpty()) null else displayed
					val completion = if (onLoaded != null) Completion(onLoaded, 5) else null
					val failure = PartLoadFailure(this, controller, instanceId, parts, item, 0)
					try {
						ModelLoader.loadModels(models, false, completion, failure)
					} catch (e: FileNotFoundException) {
						failure.onError(e)
					}
				}
				if (materials.isNotEmpty()) {
					val completion = Completion(displayed, 6)
					val failure = PartLoadFailure(this, controller, instanceId, parts, item, 1)
					try {
						ModelLoader.loadMaterials(materials, completion, failure)
					} catch (e: FileNotFoundException) {
						failure.onError(e)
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

	fun onPartRemoved(controller: ConfiguratorPresenter, instanceId: Long, part: BasePart<*, *>, item: PartChooserItem?) {
		when (displayState) {
			DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				val configuration = controller.projectStateStore.configurationSelection.findConfiguration(instanceId)
				val store = controller.projectStateStore
				store.notifyPart(PartListEvent.REMOVED, configuration, part, item)
				val refreshed = store.configurationSelection.findConfiguration(instanceId)
				if (refreshed != null) {
					PreviewService.instance()!!.thumbnails().invalidate(refreshed)
				}
				if (configuration != null) {
					store.projectListener.onProjectChanged(
						store.configurationSelection.project,
						false,
						emptyList<Any>(),
						listOf(configuration),
						emptyList<Any>(),
						refresh = true
					)
				}
				updatePartState(controller)
				val chooser = controller.partChooser
				chooser.update(PartLoadingFinished(chooser))
			}
			else -> {
				val notifier = AppContext.navigator()
				val report = ErrorMapper.map(
					IllegalStateException("ConfiguratorModel.onPartRemoved() called when state = $displayState")
				)
				report.withParts(listOf(part))
				notifier.onErrorEvent(report.message)
			}
		}
	}

	fun prepareProjectModels(state: ConfigurationSelection): Single<*> {
		val configurations = ArrayList<Configuration>(5)
		configurations.addAll(state.project.allConfigurations())
		val documents = ArrayList<Document>()
		val project = state.project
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
		return nf.c_2(collector, 0)
	}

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
		val action = ModelAction(2, copy, accessories, shades)
		return Single.zip(source, nf.c_2(action, 0), ModelsCombiner).subscribeOn(Schedulers.io())
	}

	fun removePart(controller: ConfiguratorPresenter, request: RemovePartAction, partsProvider: Function0<*>, immediate: Boolean) {
		when (displayState) {
			DisplayState.DISPLAYED, DisplayState.LOADING_PART_DATA, DisplayState.LOADING_PARTS_IN_3D -> {
				displayState = DisplayState.LOADING_PART_DATA
				val store = controller.projectStateStore
				store.notifyPart(PartListEvent.WILL_UNLOAD_FROM_CACHE, request.working, request.part!!, request.chooserItem)
				val removed = LinkedHashSet<Any>()
				val removal = RemovePartModels(this, request, removed)
				// With immediate set, the removal runs right away on the calling thread and
				// bypasses the part task queue.
				if (immediate) {
					removal.invoke(partsProvider.invoke())
					return
				}
				val cancel = RemovePartCancel(removed, controller, request)
				val source = Single.just(partsProvider.invoke())
				val mapper = RemovePartMapper(removal)
				val mapped = source.doOnSuccess(mapper)
				val failure = RemovePartFailure(this, request, removed)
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
				request.silent
			)
		}
	}

	fun reset() {
		update(ResetUpdate(this))
	}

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
			// The event is picked from two flags: in3d chooses between the 3D and cache phases,
			// and unloading chooses between unload and load.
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
			report.withParts(parts)
			val message = report.message
			if (error is AccessoryException) {
				message.message = Model.instance().text(Strings.ERROR_ON_ACCESSORY)
			} else if (error is AccessoryNoRoomException) {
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
			AppContext.navigator().returnTo(Screen.PART_CHOOSER_SELECTION)
		}
	}

	fun onModelRemoveError(controller: ConfiguratorPresenter, error: Throwable) {
		// The part state is recomputed only when no configuration load is still running.
		if (loadingCount <= 0) {
			updatePartState(controller)
		}
		controller.loadingListener.onLoadFailed()
		val notifier = AppContext.navigator()
		val report = ErrorMapper.map(error)
		val text = Model.instance().text(Strings.ERROR_ON_MODEL_REMOVE)
		val message = report.message
		message.message = text
		notifier.onErrorEvent(message)
	}

	fun onModelError(controller: ConfiguratorPresenter, error: Throwable, message: Strings) {
		val errorText = Ref.ObjectRef<Strings>()
		errorText.element = message
		// While other loads are still running, the model stays in LOADING_IN_3D instead of
		// settling.
		if (loadingCount <= 0) {
			updatePartState(controller)
			controller.loadingListener.onLoadFailed()
		} else {
			displayState = DisplayState.LOADING_IN_3D
		}
		if (error is NoRoomException) {
			errorText.element = Strings.ERROR_ON_MODEL_NO_ROOM
		}
		update(ErrorStateUpdate(error, errorText))
		controller.scene.showError(error)
	}

	fun onModelLoadError(
		controller: ConfiguratorPresenter,
		error: Throwable,
		message: Strings,
		state: ConfigurationSelection,
		configurations: List<*>
	) {
		// This failed load counts as finished before the error is handled, so onModelError sees
		// the remaining count.
		loadingCount--
		onModelError(controller, error, message)
		val store = controller.projectStateStore
		try {
			store.restoreState(state)
		} catch (e: Exception) {
			AppContext.navigator().onErrorEvent(ErrorMapper.map(e).message)
		}
		// Room configurations from the failed load are hidden before the configurations are
		// reloaded.
		for (configuration in configurations as List<Configuration>) {
			if (configuration.isRoom()) {
				store.configurationSelection.project.hideRoomConfiguration()
			}
		}
		if (configurations.isNotEmpty()) {
			controller.reloadConfigurations(configurations)
		}
	}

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
					store.notifyPart(PartListEvent.ADDED, configuration, part as BasePart<*, *>, item)
				}
				val refreshed = store.configurationSelection.findConfiguration(instanceId)
				if (refreshed != null) {
					PreviewService.instance()!!.thumbnails().invalidate(refreshed)
				}
				if (configuration != null) {
					store.projectListener.onProjectChanged(
						store.configurationSelection.project,
						false,
						emptyList<Any>(),
						listOf(configuration),
						emptyList<Any>(),
						refresh = true
					)
				}
				updatePartState(controller)
				val chooser = controller.partChooser
				chooser.update(PartLoadingFinished(chooser))
			}
			else -> {
				val notifier = AppContext.navigator()
				val report = ErrorMapper.map(
					IllegalStateException("ConfiguratorModel.onPartDisplayed() called when 3D state = $displayState")
				)
				report.withParts(parts)
				notifier.onErrorEvent(report.message)
			}
		}
	}

	fun onStateLoaded(controller: ConfiguratorPresenter, state: ConfigurationSelection) {
		val timer = LoadTimer.instance
		// The timing report is built only when the step timers are enabled. The marks are cleared
		// afterwards so the next load starts from scratch.
		if (com.bumptech.glide.c_2.d) {
			val loadEnd = LoadStep.MODEL3D_LOAD_END
			timer.mark(loadEnd)
			val report = TimingReport()
			if (timer.hasAllMarks(LoadStep.values())) {
				val loadStart = LoadStep.DB_LOAD_START
				val full = timer.durationBetween(loadStart, loadEnd)
				val database = timer.durationBetween(loadStart, LoadStep.DB_LOAD_END)
				val prepared = timer.durationBetween(LoadStep.MODEL3D_PREPARATION_START, LoadStep.MODEL3D_PREPARATION_END)
				val loaded = timer.durationBetween(LoadStep.MODEL3D_LOAD_START, loadEnd)
				report.section("Configuration loading times")
				report.line("From database :", "$database ms")
				report.line("Prepared for 3D :", "$prepared ms")
				report.line("Loaded in 3D :", "$loaded ms")
				report.line("Fully loaded :", "$full ms")
			}
			val partTimer = PartTimer.tracker
			if (partTimer.hasAll(PartStep.values())) {
				val database = partTimer.elapsed(PartStep.DB_LOAD_START, PartStep.DB_LOAD_END)
				report.section("Parts loading times")
				report.line("From database :", "$database ms")
			}
			val reportCallback = com.bumptech.glide.c_2.e_2
			reportCallback?.invoke(report)
			(timer.timings as MutableMap<*, *>).clear()
		}
		// The count is decremented before the state check. Only when it reaches zero or below is
		// the part state settled and the listener told the load finished.
		loadingCount--
		when (displayState) {
			DisplayState.LOADING_DATA -> {
				controller.projectStateStore.applyState(state)
				controller.projectStateStore.loadMode = ConfigLoadMode.IDLE
				// In LOADING_DATA the state is applied but the display state stays unchanged.
				displayState = DisplayState.LOADING_DATA
			}
			DisplayState.LOADING_IN_3D -> {
				if (loadingCount <= 0) {
					updatePartState(controller)
					controller.projectStateStore.loadMode = ConfigLoadMode.IDLE
				} else {
					displayState = DisplayState.LOADING_IN_3D
				}
				if (loadingCount <= 0) {
					controller.loadingListener.onLoadFinished()
				}
				val poicAtStartup = ModelConfiguration.isPOICAtStartupEnabled
						&& (state.state.isClean || state.state.isReplacement)
				// The startup POIC is skipped when it is off, shown in the app or hidden by the top banner
				var startPoic = poicAtStartup
				if (poicAtStartup) {
					val poicMode = state.poicMode()
					if (poicMode == PoicMode.NONE) {
						startPoic = false
					} else {
						val configuration = state.mainConfiguration()
						if (configuration != null) {
							if (poicMode == PoicMode.IN_APP) {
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
					ModelLoader.resetCamera(true)
					(controller.taskRunner as TaskRunner).run("POIC_ENABLING_STARTUP", PoicStartupTask(controller))
				} else if (!controller.projectStateStore.mode3d.useCamera() && state.resetCamera) {
					if (ModelConfiguration.isScreenshotGenerator) {
						ModelLoader.resetCamera(true)
					} else {
						ModelLoader.resetCamera(false)
					}
				}
				controller.projectStateStore.applyState(state)
				val sceneDisplay = controller.sceneDisplay
				sceneDisplay.update(SceneDisplayUpdate(sceneDisplay, true))
			}
			else -> {
				val notifier = AppContext.navigator()
				val error = IllegalStateException("ConfiguratorModel.onStateLoaded() called when model state = $displayState")
				notifier.onErrorEvent(ErrorMapper.map(error).message)
			}
		}
	}

	/**
	 * Cache work takes precedence over 3D work. If any part is still loading or unloading from the
	 * cache, the state is LOADING_PART_DATA, even when other parts are loading in 3D.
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
	}

	fun setPendingState(pendingState: ConfigurationSelection) {
		update(PendingStateUpdate(this, pendingState))
	}

	fun enqueuePartTask(controller: ConfiguratorPresenter, task: Single<*>, cancel: Function0<*>?) {
		val tasks = partTasks
		tasks.offer(Pair(task, cancel))
		// Only the first task in the queue starts at once. Later tasks wait until onPartTaskDone
		// removes the one ahead of them and starts the next.
		if (tasks.size == 1) {
			startPartTask(controller, task, cancel)
		}
	}

	fun startPartTask(controller: ConfiguratorPresenter, task: Single<*>, cancel: Function0<*>?) {
		val startActions = arrayListOf<Function0<*>>(StartTaskAction(this, controller, task, cancel))
		val start = StartTask(startActions)
		val cancelActions = arrayListOf<Function0<*>>(CancelAction(cancel))
		val cancelTask = CancelTask(cancelActions)
		(controller.taskRunner as TaskRunner).run(TaskKey.PARTS, QueuedPartTask(task, cancelTask, start, cancelActions))
	}

	/**
	 * Every queued cancel action runs before the queue is emptied. Pending loads are cancelled and
	 * the model goes back to ABSENT.
	 */
	fun clearPartTasks() {
		val tasks = partTasks
		for (task in tasks) {
			val cancel = task.second
			cancel?.invoke()
		}
		tasks.clear()
		update(ClearedUpdate)
		LoadJobs.cancelAll()
		displayState = DisplayState.ABSENT
	}

	fun loadState(controller: ConfiguratorPresenter, state: ConfigurationSelection) {
		controller.partChooser.hideChooser(false)
		controller.partChooser.hidePreview(false)
		val store = controller.projectStateStore
		store.loadMode = state.state
		var mode: Mode3d? = state.mode3d
		val project = state.project
		if (mode == null) {
			if (state.state.isClean) {
				val defaultMode = ModeResolver.defaultMode(state)
				mode = defaultMode
				when (project.environment().type()) {
					// Capture and white page environments mark the capture as outdated, so it is
					// applied again below.
					EnvironmentType.SERVER_CAPTURE, EnvironmentType.USER_CAPTURE, EnvironmentType.WHITEPAGE -> store.captureOutdated = true
					EnvironmentType.WHITEPAGE_DRAFT, EnvironmentType.CAMERA -> {
					}
					else -> if (!store.mode3d.needsSpecificEnvironment() && !defaultMode.needsSpecificEnvironment()) {
						mode = null
					}
				}
			} else {
				mode = when (project.environment().type()) {
					EnvironmentType.WHITEPAGE_DRAFT -> ModeResolver.defaultMode(state)
					else -> null
				}
			}
		}
		// When a different 3D mode is needed, the state is parked as pending and the mode is
		// switched. Its mode3d is cleared so the state does not trigger the switch again once the
		// new mode is in place.
		if (mode != null && mode != store.mode3d) {
			state.mode3d = null
			displayState = DisplayState.WAITING_FOR_3D
			store.pendingState = state
			controller.go3DMode(mode)
			return
		}
		val clean = state.state.isClean
		val current = store.configurationSelection
		if ((clean || !state.state.changesFurnitures) && store.mode3d.displayCapture()) {
			// The capture is compared with the current one only when the current capture is up to
			// date. Otherwise it is always applied.
			val compareWithCurrent = store.mode3d.displayCapture() && !store.captureOutdated
			val currentEnvironment = current.project.environment()
			val environment = project.environment()
			val currentCapture: Capture?
			val currentMask: BaseCapture.Mask?
			if (compareWithCurrent) {
				currentCapture = currentEnvironment.currentCapture()
				currentMask = if (currentCapture != null) {
					when (currentEnvironment.type()) {
						EnvironmentType.USER_CAPTURE, EnvironmentType.WHITEPAGE -> (currentCapture as BaseCapture).mask()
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
				EnvironmentType.WHITEPAGE -> environment.whitePageCaptures().capture()
				else -> null
			}
			if (capture == null || capture.photoToDisplay() == null) {
				controller.onEnvironmentError(IllegalStateException("Invalid project capture"))
			} else {
				// A change is assumed when there is no current capture to compare with.
				val captureChanged = !(currentCapture != null && capture.photoToDisplay() == currentCapture.photoToDisplay())
				val baseCapture: BaseCapture? = when (environment.type()) {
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
							SceneCommands.setServerCamera(camera)
							RenderThread.post(androidx.media3.common.f_2(3), null)
							store.captureOutdated = false
						} catch (e: Exception) {
							onModelError(controller, e, Strings.ERROR_PROJECT_INVALID)
						}
						// The server capture is fully applied inside this branch, so null here
						// skips the generic capture camera below.
						null
					}
					EnvironmentType.USER_CAPTURE -> capture as BaseCapture
					EnvironmentType.WHITEPAGE -> capture as BaseCapture
					else -> null
				}
				if (baseCapture != null) {
					val camera = CaptureCamera()
					// The capture camera is rebuilt only when the photo or the mask changed.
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
			checkNotNull(controller.environmentView)
		} catch (e: Exception) {
			onModelError(controller, e, Strings.ERROR_PROJECT_INVALID)
		}
		if (state.state.changesFurnitures) {
			val configurations = ArrayList<Configuration>()
			// Non-additive loads end once the unloads are issued. Finishing is left to the last
			// unload's callback, or to onStateLoaded directly when there is nothing to unload.
			val exclusive = !state.state.isAdditive
			if (state.state.isClean) {
				val all: List<Configuration> = current.project.allConfigurations()
				configurations.addAll(all)
			} else {
				val room = current.project.roomConfiguration(false)
				// In a non-clean load, the current room is unloaded only when it is being kept for
				// an additive load.
				if (room != null && keepsRoomConfiguration(store.mode3d, current, state)) {
					configurations.add(room)
				}
			}
			if (state.state.isNegative) {
				configurations.addAll(state.removedConfigurations)
			}
			val replacement = state.state.isReplacement
			if (configurations.isNotEmpty()) {
				val size = configurations.size
				for (i in 0 until size) {
					val instanceId = configurations[i].instanceId()
					// Only the last unload continues the loading
					if (i == configurations.size - 1) {
						SceneCommands.unloadConfiguration(
							null, instanceId, -1L, replacement,
							LastUnloadDone(state, instanceId, exclusive, this, controller),
							UnloadFailure(this, controller, 0)
						)
					} else {
						SceneCommands.unloadConfiguration(
							null, instanceId, -1L, replacement,
							androidx.media3.exoplayer.upstream.experimental.a_2(state, instanceId, 2),
							UnloadFailure(this, controller, 1)
						)
					}
				}
			} else if (exclusive) {
				onStateLoaded(controller, state)
			}
			if (exclusive) {
				return
			}
		}
		val timer = LoadTimer.instance
		if (com.bumptech.glide.c_2.d) {
			timer.mark(LoadStep.MODEL3D_LOAD_START)
		}
		if (state.state.isAdditive && state.state.changesFurnitures) {
			val batch = store.pendingModels
			val materials = batch.materials
			if (batch.models.isEmpty() && materials.isEmpty()) {
				onStateLoaded(controller, state)
			} else {
				// A negative count is clamped to 0 before this load is counted.
				loadingCount = Math.max(0, loadingCount) + 1
				val reloaded = ArrayList<Configuration>()
				if (keepsRoomConfiguration(store.mode3d, current, state)) {
					val currentProject = current.project
					val room = currentProject.roomConfiguration(false)!!
					// The current room is reloaded as a copy only when the new project brings a
					// different room.
					if (room != project.roomConfiguration(false)) {
						val currentRoom = currentProject.roomConfiguration(false)!!
						val roomCopy = currentRoom.copy()
						reloaded.add(roomCopy)
					}
				}
				val models = batch.models
				if (models.isNotEmpty()) {
					val replacement = state.state.isReplacement
					val onLoaded = if (materials.isNotEmpty()) null else ModelsLoaded(this, controller, state)
					try {
						prepareModelAssets(controller, models)
					} catch (e: Exception) {
						// If asset preparation fails, a snapshot with every configuration removed
						// is treated as loaded, then the error is reported.
						val fallback = state.snapshot()
						val fallbackProject = fallback.project
						for (configuration in fallbackProject.allConfigurations()) {
							fallbackProject.removeConfiguration(configuration.instanceId())
						}
						onStateLoaded(controller, fallback)
						onModelError(controller, e, Strings.ERROR_ON_MODEL)
						return
					}
					val completion = if (onLoaded != null) Completion(onLoaded, 4) else null
					val failure = ModelsLoadFailure(this, controller, state, reloaded, 0)
					try {
						ModelLoader.loadModels(models, replacement, completion, failure)
					} catch (e: FileNotFoundException) {
						failure.onError(e)
					}
				}
				if (materials.isNotEmpty()) {
					val completion = ModelAction(1, this, controller, state)
					val failure = ModelsLoadFailure(this, controller, state, reloaded, 1)
					try {
						ModelLoader.loadMaterials(materials, completion, failure)
					} catch (e: FileNotFoundException) {
						failure.onError(e)
					}
				}
			}
			return
		}
		onStateLoaded(controller, state)
	}

	companion object {

		@JvmStatic
		fun applyCaptureMask(capture: BaseCapture) {
			RenderThread.post(
				androidx.media3.common.f_2(4),
				if (capture.mask().isValid()) capture.mask().maskAsImage else null
			)
		}

		/**
		 * Whether the room of the current state stays displayed when the new state is added to it.
		 */
		@JvmStatic
		fun keepsRoomConfiguration(mode3d: Mode3d, current: ConfigurationSelection, next: ConfigurationSelection): Boolean {
			val configuration = next.project.roomConfiguration(false)
			// The room is kept only when both states have a room, the mode shows rooms and the new
			// load is additive.
			return current.project.roomConfiguration(false) != null && mode3d.displayRoomConfiguration()
					&& next.loadMode.isAdditive() && configuration != null
		}

		/**
		 * Fills in the assets of the given models, unpacking bm3 archives and reading i3db files.
		 */
		@JvmStatic
		@Throws(IOException::class)
		fun prepareModelAssets(controller: ConfiguratorPresenter, models: ArrayList<ModelDescriptor>) {
			val scene = controller.scene
			val directory = scene.modelsDirectory()
			if (directory != null) {
				val file = File(directory)
				for (descriptor in models) {
					when (descriptor.type) {
						Model3D.Type.ROOM -> descriptor.asset = InnerAssetFileContent.fromFile(file.absolutePath, null, false)
						// Furniture with no anchor (anchorId -1) starts with a default rotation
						// and a zero translation.
						Model3D.Type.FURNITURE -> if (descriptor.anchorId == -1L) {
							val translation = Vector32()
							val rotation = Quaternion2()
							descriptor.transform = ModelTransform(rotation, translation)
						}
						else -> {
						}
					}
				}
			}
			for (descriptor in models) {
				val asset = descriptor.asset ?: continue
				val id = asset.id
				// Extension of the asset path, ignoring dots in directory names
				var lastIndexOf: Int
				if (id != null) {
					lastIndexOf = id.lastIndexOf('.')
					if (Math.max(id.lastIndexOf('/'), id.lastIndexOf('\\')) > lastIndexOf) {
						lastIndexOf = -1
					}
				} else {
					lastIndexOf = -1
				}
				val extension: String = if (lastIndexOf == -1) "" else id!!.substring(lastIndexOf + 1)
				if (extension == "bm3") {
					val data = Bm3Data()
					val tempDirectory = File(Model.files().directoryFor(DirectoryType.TEMP))
					val archivePath = descriptor.asset!!.id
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
							// Entries whose canonical path resolves outside the temp directory
							// (for example a name with "../") are refused, so an archive can only
							// write under that directory.
							if (!entryPath.startsWith(canonicalPath!! + File.separator)) {
								throw SecurityException(
									"Trying to unzip a file outside the required directory: " + entryFile.canonicalPath
								)
							}
							val parentFile = entryFile.parentFile
							if (!parentFile.exists() && !parentFile.mkdirs()) {
								throw IOException("Cannot create directory : " + parentFile.absolutePath)
							}
							// Each entry is copied in 1024-byte chunks through one shared buffer
							// until the entry's data is exhausted.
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
						zip.closeEntry()
						zip.close()
					}
					val json = listFiles(tempDirectory, "json").firstOrNull()
					val binaries = listFiles(tempDirectory, "bin")
					val pack = listFiles(tempDirectory, "pack").firstOrNull()
					if (json == null || binaries.isEmpty()) {
						throw IllegalArgumentException(
							"Missing files for bm3 : json : " + (json != null) + " bin : " + binaries.size
						)
					}
					// The json is parsed and printed again in compact form, so its layout always
					// comes from the JSON writer and not from the source file.
					val jsonText = JsonReader().parse(FileHandle(json)).prettyPrint(JsonWriter.OutputType.json, 0)
					val binIndexes = LinkedHashMap<String, Int>()
					val streams = ArrayList<ByteArrayInputStream>()
					// Stream indexes start at 0. With two .bin files and a pack, the bins get
					// indexes 0 and 1 and the pack gets 2, which is its position in the streams
					// array.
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
					val content = descriptor.asset as InnerAssetFileContent<*>
					descriptor.asset = InnerAssetFileContent(
						descriptor.asset!!.id, data, content.source, ModelData::class.java, content.readOnly
					)
					// The temp directory is deleted once every file has been read into memory. The
					// next bm3 then unpacks into an empty directory and does not pick up files
					// left by this one.
					Model.files().delete(tempDirectory.absolutePath)
					continue
				}
				if (extension == "i3db") {
					val file = File(descriptor.asset!!.id)
					val stream: ByteArrayInputStream
					try {
						val bytes = file.readBytes()
						stream = ByteArrayInputStream(bytes)
					} catch (e: IOException) {
						throw IllegalArgumentException("Cannot read i3db file", e)
					}
					val data = I3dbData(null)
					data.stream = stream
					data.baseDirectory = file.parentFile.absolutePath
					val content = descriptor.asset as InnerAssetFileContent<*>
					descriptor.asset = InnerAssetFileContent(
						descriptor.asset!!.id, data, content.source, ModelData::class.java, content.readOnly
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
