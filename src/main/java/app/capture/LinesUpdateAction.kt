/*
 * Callable action that copies a string holder's text onto a capture as its lines, then records the
 * LINES option for that capture in the store.
 */
package app.capture

import capture.CaptureFile

import app.geometry.StringHolder
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import kotlin.jvm.functions.Function0

internal class LinesUpdateAction(
    private val source: StringHolder,
    private val capture: BaseCapture,
    private val controller: EnvironmentData,
) : Function0<Unit> {
    override fun invoke() {
        // Null and empty text both reach setLines as null; whitespace-only text passes unchanged.
        val lines = if (source.value.isNullOrEmpty()) null else source.value
        capture.setLines(lines)
        captureStore(controller).addOptions(capture, CaptureFile.LINES)
    }
}
