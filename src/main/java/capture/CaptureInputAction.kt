package capture

import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import capture.control.CaptureEditor
import capture.control.EraserFixSwitchMaps
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d

/**
 * The eraser-fix steps on the capture editor: begin edits the project's current capture in eraser
 * mode, apply shows the edited photo, reset drops the edits, cancel drops them and returns to the
 * capture's mode, validate saves them (while still in eraser mode) and returns.
 */
class CaptureInputAction(
    private val input: CartAction,
    private val editor: CaptureEditor,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        when (EraserFixSwitchMaps.`$SwitchMap$app$events$EditorEvent`[input.ordinal]) {
            1 -> editor.applyEraserMode(presenter)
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
