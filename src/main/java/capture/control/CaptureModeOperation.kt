/*
 * Returns the editor's current capture, first switching the presenter to that capture's associated
 * 3D mode; with no capture it returns null and the mode is left unchanged.
 */
package capture.control

import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import app.configurator4.ConfiguratorPresenter

class CaptureModeOperation(val state: WhitePageCaptureEditor) :
    (ConfiguratorPresenter) -> BaseCapture? {

    override fun invoke(p1: ConfiguratorPresenter): BaseCapture? {
        return state.capture.also { capture ->
            capture?.let { p1.go3DMode(it.associated3dMode()) }
        }
    }
}
