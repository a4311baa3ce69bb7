package app.api

import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.api.APIEndpoint
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall
import kotlin.jvm.internal.Ref

/**
 * Maps download work to a 0..1000 progress value.
 *
 * It combines API call weights (by file size or by UI steps) with the estimated size of the
 * documents downloaded afterwards.
 */
internal object DownloadProgressEstimator {
    /** Whether file sizes drive the progress weighting. */
    var usesFileSizes = false

    /** Total API weight: summed file sizes in file-size mode, otherwise the summed UI steps. */
    var totalApiSize: Long = 0

    /** Computed size of one progress step. */
    private var bytesPerStep: Double = 0.0

    /** Total number of API download steps for the current sync. */
    private var totalSteps: Int = 0

    /** Number of API steps already reported as complete. */
    @JvmField
    var completedSteps: Int = 0

    /** Additional steps added to [completedSteps] when reporting progress. */
    var pendingSteps: Int = 0

    /**
     * Estimated size of the documents downloaded after the API: 4 MB, plus 6 MB when Vuforia
     * data is needed.
     */
    var estimatedDocumentSize: Long = 0

    /** Total bytes expected for this sync. */
    @JvmField
    var totalBytes: Long = 0

    /** Bytes downloaded so far in the current sync. */
    @JvmField
    var downloadedBytes: Long = 0

    /** Number of the 0..1000 progress units covered by the byte-based [computedProgress]. */
    @JvmField
    var progressRange: Int = 0

    /** Byte-based progress: the downloaded fraction of [totalBytes], scaled to [progressRange]. */
    @JvmField
    var computedProgress: Int = 0

    /**
     * Returns the computed size of a step.
     *
     * @return A double representing the computed value of a step
     */
    fun getBytesPerStep(): Double = bytesPerStep

    /**
     * Returns the total number of steps needed to reach 100%.
     *
     * @return The total number of steps
     */
    fun getTotalSteps(): Int = totalSteps

    @JvmStatic
    fun reportProgress(vuforiaDownloaderWaiting: Boolean): Int {
        val result =
            (
                if (usesFileSizes) {
                    val base = completedSteps + pendingSteps
                    val filesSizePart = computedProgress
                    base + filesSizePart
                } else {
                    if (vuforiaDownloaderWaiting) {
                        // Byte-based progress only
                        computedProgress
                    } else {
                        // Default: completed API steps + pending steps
                        completedSteps + pendingSteps
                    }
                }
            ).coerceAtMost(1000)
        log("Current progress : $result/1000")
        return result
    }

    /** Starts a new progress: no step done, no bytes counted, the whole range for the byte-based part. */
    fun reset() {
        completedSteps = 0
        pendingSteps = 0
        downloadedBytes = 0
        totalBytes = 0
        progressRange = 1000
        computedProgress = 0
    }

    @JvmStatic
    fun log(message: String) {
        println("DownloadState : $message")
    }

    /**
     * Returns the number of download steps of the given endpoint calls.
     *
     * JSONS counts no steps. With `withCounter = false` the UI steps of the calls are used;
     * otherwise the counter of a differential API, the computed steps of [incomingCall], or the
     * summed computed steps of all calls.
     */
    fun computeSteps(
        calls: ApiEndpointCalls,
        incomingCall: ApiCall? = null,
        withCounter: Boolean = true,
    ): Int =
        when {
            // JSONS is left out of step distribution in prepareEstimate, so it always counts as
            // zero here.
            calls.endpoint == APIEndpoint.JSONS -> 0
            !withCounter -> calls.totalUiSteps()
            calls.hasDiffApi() -> calls.counter
            incomingCall != null -> incomingCall.computedSteps
            else -> calls.apiTypes.map { calls.callsFor(it) }.flatten().sumOf { it.computedSteps }
        }

    fun updateComputedProgress() {
        val percentDownloaded =
            if (totalBytes == 0L) {
                0.0
            } else {
                downloadedBytes.toDouble() * 100 / totalBytes
            }
        computedProgress =
            (percentDownloaded * progressRange / 100).coerceAtMost(progressRange.toDouble()).toInt()
    }

    /** APIEndpoint steps before the given one */
    fun stepsBefore(
        endpoint: APIEndpoint? = null,
        withCounter: Boolean,
    ): Int {
        var total = 0
        for (e in ApiEndpoints.orderedEndpoints()) {
            // Only endpoints ordered before the given one count; with a null endpoint every
            // endpoint is summed.
            if (endpoint == e) break
            total += computeSteps(ApiEndpoints.getCallsFor(e), withCounter = withCounter)
        }
        return total
    }

    /**
     * Computes the API weight, the number of steps and the size of a step, then distributes the
     * steps over the calls of every endpoint except JSONS. The last call takes all remaining steps.
     */
    fun prepareEstimate() {
        val apiEndpoints =
            ApiEndpoints.orderedEndpoints().filter { it != APIEndpoint.JSONS }

        totalApiSize =
            if (usesFileSizes) {
                apiEndpoints.sumOf { e ->
                    val calls = ApiEndpoints.getCallsFor(e)
                    calls
                        .apiTypes
                        .map { type -> calls.callsFor(type) }
                        .flatten()
                        .asSequence()
                        .map(FileSizeMapper)
                        .filter(NotNullLongFilter)
                        .sumOf { it!! }
                }
            } else {
                // Without file sizes the weight is the summed UI steps of all endpoints.
                stepsBefore(withCounter = false).toLong()
            }

        // The document estimate is fixed rather than measured: 4 MB, or 10 MB with Vuforia data.
        estimatedDocumentSize = 4 * 1024 * 1024L
        if (ModelConfiguration.isVuforiaDataNeeded) {
            estimatedDocumentSize += 6 * 1024 * 1024L
        }

        // The byte-based progress covers the documents downloaded after the API
        downloadedBytes = 0L
        totalBytes = estimatedDocumentSize

        // Convert the API weight into steps, leaving room for the documents.
        val estimatedProgress = totalApiSize * 10
        val estimatedTotal = if (usesFileSizes) estimatedDocumentSize else 0L
        // Example: 100 API units and 900 document units give 1000 * 1000 / 1900 = 526, minus 10
        // leaves 516 steps; clamped so it never goes negative.
        val estimatedSum = estimatedTotal + estimatedProgress
        totalSteps =
            if (estimatedSum == 0L) {
                0
            } else {
                ((estimatedProgress * 1000 / estimatedSum).toInt() - 10).coerceAtLeast(0)
            }

        // In file-size mode the byte-based part gets what the API steps and the 10 reserved units
        // leave, so 516 steps leave 474.
        progressRange = if (usesFileSizes) 1000 - (totalSteps + 10) else 1000
        updateComputedProgress()
        bytesPerStep =
            if (totalSteps == 0) {
                0.0
            } else {
                totalApiSize.toDouble() / totalSteps
            }
        val counter = Ref.IntRef()
        val totalAccumulated = Ref.LongRef()
        val threshold = Ref.DoubleRef()
        val remaining = RemainingStepsProvider(counter)
        val advance = ThresholdAdvancer(totalAccumulated, threshold)
        for ((i, endpoint) in apiEndpoints.withIndex()) {
            val isLast = i == apiEndpoints.lastIndex
            val calls = ApiEndpoints.getCallsFor(endpoint)
            if (calls.hasDiffApi()) {
                // Differential APIs are weighted as a whole by their UI steps.
                if (isLast) {
                    // The last endpoint absorbs all steps not yet handed out, so the distributed
                    // steps add up to exactly totalSteps.
                    calls.counter = remaining()
                } else {
                    calls.counter = advance(calls.totalUiSteps().toLong())
                }
                counter.element += calls.counter
            } else {
                val itemCalls =
                    calls.apiTypes.map { calls.callsFor(it) }.flatten()
                for (j in itemCalls.indices) {
                    val isLastCall = j == itemCalls.lastIndex
                    val c = itemCalls[j]
                    // Calls are weighted by file size in file-size mode, otherwise by their UI steps.
                    c.computedSteps = 0
                    // Only the final call of the final endpoint takes the remainder, which absorbs
                    // rounding from the threshold crossings.
                    if (isLast && isLastCall) {
                        c.computedSteps = remaining()
                    } else if (usesFileSizes) {
                        // Calls with a null or zero file size keep zero steps and do not move the
                        // threshold.
                        c.fileSize?.takeIf { it != 0L }?.let {
                            c.computedSteps = advance(it)
                        }
                    } else {
                        c.computedSteps = advance(c.type.uiSteps().toLong())
                    }
                    counter.element += c.computedSteps
                }
            }
        }
        log("Api size ready ! Api size : $totalApiSize in $totalSteps steps of $bytesPerStep, estimated document size : $estimatedDocumentSize")
    }

    /** Update completed steps count with the steps of the endpoints before [nextEndpoint]. */
    fun updateCompletedSteps(nextEndpoint: APIEndpoint) {
        completedSteps =
            if (usesFileSizes) {
                var steps = 0
                for (e in ApiEndpoints.orderedEndpoints()) {
                    if (e == nextEndpoint) break
                    steps += computeSteps(ApiEndpoints.getCallsFor(e))
                }
                steps
            } else {
                stepsBefore(nextEndpoint, true)
            }
    }
}
