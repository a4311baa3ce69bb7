package app.util3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import app.database.DatabaseConnection
import app.datasource.ServerDataSource
import app.database.tables.DocumentTable
import app.datalayer.factory.DatabaseCursor
import app.database4.DatabaseStatement
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.error2.AppException
import app.export.CameraState
import app.export.ConfigurationConsumer2
import app.export.ConfigurationLoader2
import app.export.ErrorMessageHandler
import app.export.ParametricFlow
import app.files.DownloadedFile
import app.scene.animation.ToolbarConfig
import app.core.AppComponents
import app.context.AppContext
import app.screenprefs.ScreenPreferences
import app.loading.ConfigurationSelection
import io.reactivex.rxjava3.functions.Consumer
import com.google.common.io.Files
import app.analytics.ProjectLocalData
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation
import com.talrerel.osmose.core.model.objects.server.Catalog
import app.ui5.ConfiguratorCallback
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.ExecutionException
import json.JsonParser
import project.reader.ProjectReader
import query.ColumnType
import app.sync.ContentValuesBuilder
import query.JoinClause
import query.QueryBuilder
import query.QueryFactory
import app.sync.TableChange

@JvmField
var sharedInstance: Any? = null

@JvmField
var initialized: Boolean = false

@JvmField
var currentPath: String? = null

/**
 * Writes straight to standard error with an "SLF4J: " prefix, so the message shows even when no
 * logging backend is set up.
 */
fun logSlf4j(s: String) {
    System.err.println("SLF4J: $s")
}

/**
 * Writes the message, then a fixed marker line, then the stack trace, all to standard error and in
 * that order.
 */
fun logException(str: String, e: Throwable) {
    System.err.println(str)
    System.err.println("Reported exception:")
    e.printStackTrace()
}

/**
 * Peels off wrapper exceptions by following the cause chain. For example, an ExecutionException
 * wrapping a RuntimeException wrapping an IOException returns the IOException.
 */
fun getRootCause(errorParam: Throwable): Throwable {
    var error = errorParam
    while (true) {
        val cls = error.javaClass

        // The test compares exact classes, so subclasses of RuntimeException, such as
        // IllegalStateException, stop the unwrapping and are returned as they are.
        if (!(cls == RuntimeException::class.java || cls == ExecutionException::class.java)) {
            break
        }

        // A wrapper with no cause is returned itself, so the result is never null.
        if (error.cause != null) {
            error = error.cause!!

        } else {
            break
        }
    }

    return error
}

fun subscribeConfigurationReading(
    time: Long,
    information: ParametricInformation?,
    subscription: CameraState,
    onSuccess: Consumer<Any>,
    onError: Consumer<Any>
) {
    // Registers the asynchronous read under the key "ConfigurationReading". All three
    // ConfigurationValidator entry points that read configurations go through here with this same
    // key.
    subscription.replace(
        "ConfigurationReading", ParametricFlow(
            time,
            information,
            onSuccess,
            onError
        )
    )
}

/**
 * Picks a toolbar state in a fixed order: forced POI usage wins, then modular configurations, then
 * the default. The result is whatever that state holds now, which may be null.
 */
fun resolveConfigurationMode(configuration: Configuration): ToolbarConfig? {
    var imageToolbarConfig: ToolbarConfig?
    if (configuration.isForcingPOIUsage(true)) {
        imageToolbarConfig =
            AppComponents.poiToolbarState().value as ToolbarConfig?
        return imageToolbarConfig
    } else if (configuration.isModular) {
        // Modular configurations use the default modular toolbar when the in-app modular
        // configurator flag is on, and the plain modular toolbar otherwise.
        if (ModelConfiguration.isConfiguratorInAppModularConfigEnabled) {
            imageToolbarConfig = AppComponents.defaultModularToolbarState().value as ToolbarConfig?
            return imageToolbarConfig
        } else {
            imageToolbarConfig = AppComponents.modularToolbarState().value as ToolbarConfig?
            return imageToolbarConfig
        }
    } else {
        imageToolbarConfig = AppComponents.defaultToolbarState().value as ToolbarConfig?
        return imageToolbarConfig
    }
}

/**
 * Decodes an image file so that it fits inside maxWidth by maxHeight while keeping its aspect
 * ratio. Images that already fit keep their own size.
 */
fun decodeScaledBitmap(file: File, maxWidth: Float, maxHeight: Float): Bitmap {
    var targetHeight: Int
    var targetWidth: Int
    var scaledBitmap: Bitmap?
    var sampleSize = 1
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    var bitmapSmallSize = BitmapFactory.decodeFile(file.absolutePath, options)
    val srcHeight = options.outHeight
    val srcWidth = options.outWidth
    val srcWidthF = srcWidth.toFloat()
    val srcHeightF = srcHeight.toFloat()
    val srcRatio = srcWidthF / srcHeightF
    val maxRatio = maxWidth / maxHeight
    when {
        // When the image is too large in either direction, the side that overflows more sets the
        // scale. For a 4000x3000 image in a 1000x1000 box, srcRatio 1.33 > 1 gives 1000x750. A
        // 3000x4000 image gives 750x1000.
        srcHeightF > maxHeight || srcWidthF > maxWidth -> when {
            srcRatio < maxRatio -> {
                targetWidth = (maxHeight / srcHeightF * srcWidthF).toInt()
                targetHeight = maxHeight.toInt()
            }
            srcRatio > maxRatio -> {
                targetWidth = maxWidth.toInt()
                targetHeight = (maxWidth / srcWidthF * srcHeightF).toInt()
            }
            else -> {
                targetWidth = maxWidth.toInt()
                targetHeight = maxHeight.toInt()
            }
        }
        else -> {
            targetWidth = srcWidth
            targetHeight = srcHeight
        }
    }
    // Finds the largest power-of-two sample size that keeps the decoded image at least as big as
    // the target. For 4000x3000 to 1000x750, halves are 2000 and 1500. Sample size 1 passes, then
    // 2 passes (1000 ≥ 1000 and 750 ≥ 750), and the loop stops at 4, because the test at 4 (500 ≥
    // 1000) fails, so the image is decoded at a quarter size.
    if (srcHeight > targetHeight || srcWidth > targetWidth) {
        val halfHeight = srcHeight / 2
        val halfWidth = srcWidth / 2
        while (halfHeight / sampleSize >= targetHeight && halfWidth / sampleSize >= targetWidth) {
            sampleSize *= 2
        }
    } else {
        sampleSize = 1
    }
    options.inSampleSize = sampleSize
    options.inJustDecodeBounds = false
    if (bitmapSmallSize != null) {
        val pixelCount = (options.outWidth / sampleSize) * (options.outHeight / sampleSize)
        val config: Bitmap.Config = bitmapSmallSize.config
        val bytesPerPixel = when (config) {
            Bitmap.Config.ARGB_8888 -> 4
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            else -> 1
        }
        // reuse the candidate bitmap when it is large enough
        if (pixelCount * bytesPerPixel <= bitmapSmallSize.allocationByteCount) {
            options.inMutable = true
            options.inBitmap = bitmapSmallSize
        }
    }
    // A 16 KiB scratch buffer for the decoder.
    options.inTempStorage = ByteArray(16384)
    try {
        bitmapSmallSize = BitmapFactory.decodeFile(file.absolutePath, options)
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
    }
    try {
        scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        scaledBitmap = null
    }
    // With inSampleSize applied, outWidth and outHeight hold the size of the decoded bitmap. The
    // scale factors therefore stretch the subsampled image to the exact target size, for example
    // 1000/1000 = 1 in the trace above.
    val decodedWidth = options.outWidth
    val scaleX = targetWidth.toFloat() / decodedWidth
    val decodedHeight = options.outHeight
    val scaleY = targetHeight.toFloat() / decodedHeight
    val centerX = targetWidth.toFloat() / 2.0f
    val centerY = targetHeight.toFloat() / 2.0f
    val matrix = Matrix()
    // Scaling is about the canvas centre, and the bitmap is drawn centred on that point. After
    // scaling, it covers the whole target bitmap.
    matrix.setScale(scaleX, scaleY, centerX, centerY)
    val canvas = Canvas(scaledBitmap!!)
    canvas.setMatrix(matrix)
    canvas.drawBitmap(
        bitmapSmallSize!!,
        centerX - bitmapSmallSize.width / 2,
        centerY - bitmapSmallSize.height / 2,
        Paint(2)
    )
    // The decoded bitmap is no longer needed once drawn, so its pixel memory is freed here.
    bitmapSmallSize.recycle()
    val matrix2 = Matrix()
    // Copies the canvas bitmap with an identity matrix and filtering on, so the result has the
    // target size.
    return Bitmap.createBitmap(
        scaledBitmap,
        0,
        0,
        scaledBitmap.width,
        scaledBitmap.height,
        matrix2,
        true
    )
}

/**
 * USE_COMPANY_VALUE defers to the company that owns the catalog. The !! operators throw if no
 * company is found or if the final mode is null.
 */
fun resolveCatalogMode3d(catalog: Catalog): Mode3d {
    var visualizationMode: Mode3d? = catalog.visualizationMode
    if (visualizationMode === Mode3d.USE_COMPANY_VALUE) {
        visualizationMode = ServerDataSource.findCompany(catalog)!!
            .visualizationMode
    }
    return visualizationMode!!
}

/**
 * Returns, in order of precedence, the mode required by the project's environment type, then the
 * mode stored in the selection, then the screen preference.
 */
fun resolveProjectMode3d(state: ConfigurationSelection): Mode3d {
    var mode3d = ScreenPreferences.getMode3d(AppContext.getSettingsStore().appContext)
    val project = state.project
    // A SERVER_DEFAULT preference takes its mode from the first configuration that has a catalog,
    // then from the first catalog in the data layer. VIEWER is used when no catalog exists at all.
    if (mode3d == Mode3d.SERVER_DEFAULT) {
        var catalog: Catalog? = null
        for (configuration in project.allConfigurations()) {
            catalog = configuration.catalog()
            if (catalog != null) {
                break
            }
        }
        if (catalog == null) {
            catalog = DataLayer.catalogData.getFirstCatalog(false)
        }
        mode3d = if (catalog == null) {
            Mode3d.VIEWER
        } else {
            resolveCatalogMode3d(catalog)
        }
    }
    val selectedMode = state.mode3d ?: mode3d
    return project.environment().type().required3dMode() ?: selectedMode
}

/**
 * Does nothing when the configuration has no predefined project or its file cannot be found.
 * Otherwise it parses the project file and attaches the result to the predefined project.
 */
fun loadPredefinedProject(configuration: Configuration) {
    val predefinedProject =
        configuration.predefinedProject()
    if (predefinedProject != null) {
        val file =
            Model.files().file(predefinedProject.projectFile())
        if (file != null) {
            val predefProject = configuration.predefinedProject()

            // The file is read with the platform default charset and parsed as JSON. The !! throws
            // if parsing returns null.
            val jsonProjectOfFile = JsonParser.parse(Files.asCharSource(File(file), Charset.defaultCharset()).read())
            // A separate DataLayer is built over a ProjectReader for the parsed JSON, so the
            // projects come from the file.
            val projectData = DataLayer(
                ProjectReader(jsonProjectOfFile!!),
                AppComponents.getInstance()
            ).getData(CachedDataType.PROJECTS) as ProjectLocalData
            val projects = projectData.readAllProjects(includeDeleted = false, listener = null)

            // The file must hold exactly one non-deleted project. Zero or several raise an
            // AppException with the count.
            if (projects.size != 1) {
                throw AppException("Extracted ${projects.size} projects from json file !")
            }

            val loadedProject = projects[0]

            // Each configuration of the loaded project records the furniture of the configuration
            // that required it.
            loadedProject.allConfigurations().forEach {
                it.predefinedProjectOrigin = configuration.furniture()
            }

            predefProject.loadedProject = loadedProject
        }
    }
}

/**
 * Either path ends with the ConfigurationConsumer2 receiving the configuration. With a predefined
 * project this happens after ConfigurationLoader2 runs under the key "ProjectDownload". Without
 * one it happens at once, on the caller's thread, and the error handler is never used.
 */
fun subscribeProjectDownload(
    subscription: CameraState,
    configuration: Configuration,
    target: ConfiguratorCallback,
    listener: Consumer<Any>
) {
    val errorHandler = ErrorMessageHandler(listener)
    val consumer = ConfigurationConsumer2(configuration, target, listener)
    if (configuration.predefinedProject() != null) {
        subscription.replace("ProjectDownload", ConfigurationLoader2(configuration, consumer, errorHandler))
    } else {
        consumer.accept(configuration)
    }
}

/**
 * The calls of this file under the names its callers use.
 */
object ConfigurationValidator {
    /** Builds the configuration of a furniture in the background (see [subscribeConfigurationReading]). */
    @JvmStatic
    fun createConfiguration(
        furnitureId: Long, information: ParametricInformation?, subscription: CameraState,
        onSuccess: Consumer<Any>, onError: Consumer<Any>
    ) = subscribeConfigurationReading(furnitureId, information, subscription, onSuccess, onError)

    /**
     * Same call as createConfiguration, under the name some callers use.
     */
    @JvmStatic
    fun load(
        furnitureId: Long, information: ParametricInformation?, subscription: CameraState,
        onSuccess: Consumer<Any>, onError: Consumer<Any>
    ) = subscribeConfigurationReading(furnitureId, information, subscription, onSuccess, onError)

    /**
     * Same call as createConfiguration and load.
     */
    @JvmStatic
    fun loadConfiguration(
        furnitureId: Long, information: ParametricInformation?, subscription: CameraState,
        onSuccess: Consumer<Any>, onError: Consumer<Any>
    ) = subscribeConfigurationReading(furnitureId, information, subscription, onSuccess, onError)

    /** Loads the predefined project of the configuration (see [loadPredefinedProject]). */
    @JvmStatic
    fun validate(configuration: Configuration) = loadPredefinedProject(configuration)

    /** Downloads the predefined project first when there is one (see [subscribeProjectDownload]). */
    @JvmStatic
    fun validate(subscription: CameraState, configuration: Configuration, target: ConfiguratorCallback, listener: Consumer<Any>) =
        subscribeProjectDownload(subscription, configuration, target, listener)

    /**
     * Gives the catalog's own mode, or its company's when it is USE_COMPANY_VALUE.
     */
    @JvmStatic
    fun mode3d(catalog: Catalog) = resolveCatalogMode3d(catalog)

    /**
     * Identical to mode3d. It does not consult the screen preference or any project.
     */
    @JvmStatic
    fun defaultMode3d(catalog: Catalog) = resolveCatalogMode3d(catalog)
}
