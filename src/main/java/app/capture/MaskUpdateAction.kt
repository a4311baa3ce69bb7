/*
 * Callable action that rebuilds a capture mask from a string pair, then deletes, saves or first
 * inserts the capture depending on validity and the mask id.
 */
package app.capture

import capture.CaptureFile

import app.dispatch.DateAndUrlUtils
import app.geometry.StringPair
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import kotlin.jvm.functions.Function0

internal class MaskUpdateAction(
    private val mask: BaseCapture.Mask,
    private val input: StringPair,
    private val controller: EnvironmentData,
    private val capture: BaseCapture,
) : Function0<Unit> {
    override fun invoke() {
        mask.cleanMask()
        mask.maskAsString = if (input.second.isNullOrEmpty()) null else input.second
        // The image part is kept only when mask text exists and the pair's first value is
        // non-null.
        mask.maskAsImage = if (mask.maskAsString != null && input.first != null) input.first else null

        // An invalid mask is dropped, a new one is persisted and an existing one is saved.
        val isValid = mask.isValid()
        when {
            !isValid -> captureStore(controller).deleteCapture(capture.type(), capture.id())

            // Ids above 0 count as already stored; 0 or below takes the insert branch.
            mask.id() > 0 -> captureStore(controller).saveCapture(capture)

            else -> {
                // The first listed element, read as a Number, becomes the new mask id.
                val ite = captureStore(controller).listCaptures(capture.type(), setOf(capture))
                mask.setId((ite[0] as Number).toLong())
            }
        }
    }
}
