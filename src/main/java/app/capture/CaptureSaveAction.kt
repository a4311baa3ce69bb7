/*
 * Callable action that hands a capture and its mask files to the capture store's addOptions, but
 * only when the capture id allows it.
 */
package app.capture

import capture.CaptureFile

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import kotlin.jvm.functions.Function0

internal class CaptureSaveAction(
    private val controller: EnvironmentData,
    private val capture: BaseCapture,
    private val masks: Array<out CaptureFile>,
) : Function0<Unit> {
    override fun invoke() {
        // An id of -1 or lower skips the store call; 0 and above are passed on.
        if (capture.id() > -1) {
            captureStore(controller).addOptions(capture, *masks)
        }
    }
}
