package capture.control

import app.configurator4.ConfiguratorPresenter

class ApplyStateOperation(val state: WhitePageCaptureEditor) : (ConfiguratorPresenter) -> Unit {

    override fun invoke(p1: ConfiguratorPresenter) {
        // Delegates entirely to the editor's applyEraserMode.
        state.applyEraserMode(p1)
    }
}
