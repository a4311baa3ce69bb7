package capture

import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import capture.control.CaptureEditor
import capture.control.EraserFixSwitchMaps
import capture.control.ErrorConsumer
import app.ui2.DeferredActionTask
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The eraser-fix steps on the capture editor: begin edits the project's current capture in eraser
 * mode, apply corrects the photo shown and shows the corrected one, reset drops the edits, cancel
 * drops them and returns to the capture's mode, validate saves them (while still in eraser mode)
 * and returns.
 */
class CaptureInputAction(
    private val input: CartAction,
    private val editor: CaptureEditor,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        when (EraserFixSwitchMaps.`$SwitchMap$app$events$EditorEvent`[input.ordinal]) {
            1 -> {
                // The correction (DeferredActionTask case 5) writes the photo shown, with the
                // capture's strokes erased, to the capture's temporary file, which becomes the
                // editor's pending photo; the editor then shows it.
                val photo = editor.resolvePhotoFile()
                val capture = editor.capture
                if (photo != null && capture != null) {
                    val corrected = BaseCapture.temporaryCapturePath(capture.getOriginalPhoto())
                    Completable.fromAction(DeferredActionTask(editor, photo.absolutePath, corrected, 5))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ editor.applyEraserMode(presenter) }, ErrorConsumer(presenter))
                }
            }
            2 -> {
                editor.discardCapture()
                editor.capture = presenter.projectStateStore.configurationSelection.project.environment().currentBaseCapture()
                if (editor.capture != null) {
                    presenter.go3DMode(Mode3d.ERASER)
                    editor.applyEraserMode(presenter)
                }
            }
            3 -> {
                val capture = editor.capture
                editor.discardCapture()
                capture?.let { presenter.go3DMode(it.associated3dMode()) }
            }
            4 -> {
                val capture = editor.capture
                editor.discardCapture()
                editor.capture = capture
                editor.applyEraserMode(presenter)
            }
            5 -> {
                val capture = editor.capture
                editor.saveCapture(presenter)
                capture?.let { presenter.go3DMode(it.associated3dMode()) }
            }
            else -> throw IllegalArgumentException("Unsupported eraser input : $input")
        }
    }
}
