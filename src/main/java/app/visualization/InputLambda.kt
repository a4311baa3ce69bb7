package app.visualization

import app.cart.CartAction
import app.command2.EditorLoadCommand
import app.configurator4.ConfiguratorPresenter
import app.configurator5.LoadingReason
import app.configurator5.ModeChangeAction
import app.context.AppContext
import app.files.FileCache
import com.talrerel.osmose.android.activities.fragments.camera._CameraFragmentBase
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture
import java.io.File

/**
 * The configurator screen's part of the inputs the presenter hands to its listeners. Printing and
 * the order links finish the project ([VisualizationMainFragment.handleInput]). The white page
 * inputs run the white page's camera and editor: open camera shows the camera over the 3D view;
 * take photo takes the camera's picture (the editor then opens on it) or, in the editor, goes back
 * to the camera; begin opens the editor on the project's white page; validate saves the edited
 * capture and shows it (a page taken on a project without one makes a new project of it); cancel
 * drops the edit. Other inputs ask nothing of the screen.
 */
class InputLambda(
    private val host: VisualizationMainFragment,
    private val input: CartAction,
) : (VisualizationView) -> Unit {

    override fun invoke(view: VisualizationView) {
        val presenter = AppContext.presenter<ConfiguratorPresenter>()
        val editor = presenter.captureController.captureWatcher
        when (input) {
            CartAction.IMPRESS, CartAction.OPEN_ORDER_LINK, CartAction.OPEN_ORDER_LINK_EXPLICIT ->
                VisualizationMainFragment.handleInput(host, input)
            // The cart recap's "add to cart" button: its recap finishes into the cart (the IMPRESS source).
            CartAction.ADD_TO_CART -> VisualizationMainFragment.handleInput(host, CartAction.IMPRESS)
            CartAction.WHITEPAGE_OPEN_CAMERA -> openCamera(presenter)
            CartAction.WHITEPAGE_TAKE_PHOTO -> {
                if (presenter.projectStateStore.mode == Mode3d.WHITEPAGE_CAMERA) {
                    // Only a started camera takes a picture; it reports it to photoTaken.
                    val camera = host.childFragmentManager.findFragmentByTag("camera_fragment_tag") as _CameraFragmentBase?
                    if (camera != null && camera.cameraStarted) {
                        presenter.dialogController.prepare(LoadingReason.WHITE_PAGE_PHOTO, null)
                        presenter.dialogController.show(LoadingReason.WHITE_PAGE_PHOTO)
                        camera.capturePhoto(File(FileCache.getDirectory(DirectoryType.USER_CAPTURE), BaseCapture.captureFileName()))
                    }
                } else {
                    editor.discardCapture()
                    openCamera(presenter)
                }
            }
            CartAction.WHITEPAGE_BEGIN -> {
                val capture = presenter.projectStateStore.configurationSelection.project.environment().whitePageCaptures().capture()
                if (capture != null) edit(presenter, capture, null)
            }
            CartAction.WHITEPAGE_VALIDATE -> {
                val capture = editor.capture
                // A page taken on a project without a white page is not the project's: it makes a new project.
                val taken = (capture as? WhitePageCapture)
                    ?.takeIf { it !== presenter.projectStateStore.configurationSelection.project.environment().whitePageCaptures().capture() }
                // Saved while still in the editor's mode, which decides what is stored.
                editor.saveCapture(presenter)
                taken?.let { presenter.captureController.onWhitePageResult(it) }
                presenter.go3DMode(capture?.associated3dMode() ?: Mode3d.VIEWER)
                presenter.state.refresh()
            }
            CartAction.WHITEPAGE_CANCEL -> {
                val capture = editor.capture
                editor.discardCapture()
                presenter.go3DMode(capture?.associated3dMode() ?: Mode3d.VIEWER)
                presenter.state.refresh()
            }
            else -> {}
        }
    }

    /** The white page's camera mode (the screen shows the camera while it lasts, [ResetVisualizationAction]). */
    private fun openCamera(presenter: ConfiguratorPresenter) {
        presenter.go3DMode(Mode3d.WHITEPAGE_CAMERA)
        presenter.state.dispatch(ModeChangeAction(presenter.state))
    }

    companion object {
        /**
         * Opens the white page editor on [capture], showing [photo] (a new picture of the page, kept
         * as the editor's pending photo until validated) or else the capture's photo, with the page's
         * outline found earlier.
         */
        @JvmStatic
        fun edit(presenter: ConfiguratorPresenter, capture: WhitePageCapture, photo: File?) {
            val editor = presenter.captureController.captureWatcher
            editor.discardCapture()
            editor.capture = capture
            editor.photoFile = photo
            val shown = editor.resolvePhotoFile() ?: return
            presenter.go3DMode(Mode3d.WHITEPAGE_EDITOR)
            presenter.state.dispatch(ModeChangeAction(presenter.state))
            val command = EditorLoadCommand(2)
            command.filePath = shown.absolutePath
            command.text = capture.detectedPage()
            command.afterHook = null
            command.errorHandler = null
            command.enqueue()
        }

        /**
         * The camera's picture of the page: the camera goes and the editor opens on the picture, for
         * the project's white page (or a new one) with the camera's size, focal length and sensor
         * size.
         */
        @JvmStatic
        fun photoTaken(camera: _CameraFragmentBase, photo: File) {
            val presenter = AppContext.presenter<ConfiguratorPresenter>()
            presenter.dialogController.hide(LoadingReason.WHITE_PAGE_PHOTO)
            val capture = presenter.projectStateStore.configurationSelection.project.environment().whitePageCaptures().capture()
                ?: WhitePageCapture()
            val size = camera.captureSize
            val focal = camera.focal
            val sensor = camera.fov
            if (size != null && focal != null && sensor != null) capture.setCameraInfo(size, focal, sensor)
            camera.parentFragmentManager.beginTransaction().remove(camera).commitNow()
            edit(presenter, capture, photo)
        }
    }
}
