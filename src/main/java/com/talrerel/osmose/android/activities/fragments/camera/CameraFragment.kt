/*
 * Opens the first back-facing camera through the legacy android.hardware.Camera API, picks a
 * capture size and a preview size, sets focus and antibanding, and starts the preview. startCamera
 * has to run before the other overrides, since releaseCamera, capturePhoto and the orientation
 * code read camera and cameraInfo with !!. Those two fields are the shared state: startCamera
 * fills them, and onRotationChanged and updateDisplayOrientation use them to recompute the preview
 * rotation. The focal and fov values worked out here go both to previewSurface, through the
 * lambda, and to onCameraStarted.
 */
package com.talrerel.osmose.android.activities.fragments.camera

import android.graphics.Point
import android.hardware.Camera
import android.os.Build
import android.view.Display
import android.view.Surface
import app.camera.CameraSize
import app.camera.PictureSaver
import app.camera.PictureSize
import app.camera.PreviewSize
import app.camera.PreviewTextureLambda
import app.geometry.FloatPoint
import app.geometry.IntPoint
import kotlin.jvm.internal.Ref
import java.io.File

class CameraFragment: _CameraFragmentBase() {
    var camera: Camera? = null
    var cameraInfo: Camera.CameraInfo? = null
    /**
     * Last value passed to setDisplayOrientation, in degrees from 0 to 359.
     */
    var displayOrientation = 0

    companion object
    ; // ends the companion object here: otherwise the 'override' below is read as its name

    /**
     * The preview is stopped before the camera is released; a camera that startCamera never set
     * throws here.
     */
    override fun releaseCamera() {
        camera!!.stopPreview()
        camera!!.release()
    }

    override fun onSurfaceChanged(surfaceWidth: Int, surfaceHeight: Int) = Unit

    /**
     * A rotation that arrives before startCamera, while camera is null, is ignored. The preview is
     * paused while its orientation changes.
     */
    override fun onRotationChanged(rotation: Int) {
        if (camera != null) {
            camera!!.stopPreview()
            updateDisplayOrientation(rotation)
            camera!!.startPreview()
        }
    }

    override fun startCamera(screenWidth: Int, screenHeight: Int) {
        val cameraId = 0
        val maxCameraCount = Camera.getNumberOfCameras()
        // Both fields are cleared first, so a search that finds no back camera leaves them null
        // before the exception below.
        camera = null
        cameraInfo = null
        // One CameraInfo is refilled for each id; the loop stops at the first back-facing id, so
        // the stored object describes that camera.
        val cameraInfo = Camera.CameraInfo()
        var i = cameraId
        while (i < maxCameraCount) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open(i)
                this.cameraInfo = cameraInfo
                break
            }
            i++
        }
        if (camera == null) {
            throw IllegalStateException("Could not find back camera !")
        } else {
            val activity = requireActivity()
            // Window size comes from the window metrics on Android R and later, and from the older
            // display size call before that.
            val size = Point().also {
                val windowManager = activity.windowManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val bounds = windowManager.currentWindowMetrics.bounds
                    it.x = bounds.width()
                    it.y = bounds.height()
                } else {
                    activity.windowManager.defaultDisplay.getSize(it)
                }
            }
            val idealScreenSize = PictureSize(size.x, size.y)
            var bestFovSize: CameraSize = PictureSize(
                camera!!.parameters.pictureSize.width,
                camera!!.parameters.pictureSize.height
            )
            var bestPictureSize: CameraSize = PictureSize(
                camera!!.parameters.pictureSize.width,
                camera!!.parameters.pictureSize.height
            )
            // Tracks the large size whose ratio is closest to the screen's, and the largest size overall
            for (supportedPictureSize in camera!!.parameters.supportedPictureSizes) {
                val candidate: CameraSize =
                    PictureSize(supportedPictureSize.width, supportedPictureSize.height)
                val candidateMegapixels = candidate.pixelCount
                // Only sizes with one side of at least 1080 compete for the closest screen ratio,
                // and a tie in ratio goes to the larger pixelCount.
                if (supportedPictureSize.width >= 1080 || supportedPictureSize.height >= 1080) {
                    val candidateFov = candidate.ratio
                    val bestFovDelta = Math.abs(candidateFov - idealScreenSize.ratio)
                    val currentBestFovDelta = Math.abs(bestFovSize.ratio - idealScreenSize.ratio)
                    if ((bestFovDelta < currentBestFovDelta) ||
                        (bestFovDelta
                            .compareTo(currentBestFovDelta) == 0) && (candidateMegapixels > bestFovSize.pixelCount)
                    ) {
                        bestFovSize = candidate
                    }
                }
                // Every size competes here, with no 1080 limit, and it starts from the current
                // picture size. So 4000x3000 would beat 1920x1080, and the current size stays if
                // nothing has a higher pixelCount.
                if (candidateMegapixels > bestPictureSize.pixelCount) {
                    bestPictureSize = candidate
                }
            }
            val finalWidth = bestPictureSize.width
            val finalHeight = bestPictureSize.height
            val captureSize = IntPoint(finalWidth, finalHeight)
            // The preview target takes its ratio and pixelCount from the chosen capture size.
            val idealPreviewSize: CameraSize = PreviewSize(finalWidth, finalHeight)
            // The seed is the camera's current preview size, which stays unless a size of at least
            // 1080 gets strictly closer.
            var bestPreviewSize: PreviewSize = PreviewSize(
                camera!!.parameters.previewSize.width,
                camera!!.parameters.previewSize.height
            )
            // Large preview size closest in ratio to the capture size, then closest in pixel count
            for (supportedPreviewSize in camera!!.parameters.supportedPreviewSizes) {
                val candidate: PreviewSize =
                    PreviewSize(supportedPreviewSize.width, supportedPreviewSize.height)
                if (supportedPreviewSize.width >= 1080 || supportedPreviewSize.height >= 1080) {
                    val candidateFov = candidate.ratio
                    val bestFovDelta = Math.abs(candidateFov - idealPreviewSize.ratio)
                    val currentBestFovDelta = Math.abs(bestPreviewSize.ratio - idealPreviewSize.ratio)
                    // A tie in ratio is settled by which pixelCount lies nearer to the capture
                    // size's pixelCount.
                    if ((bestFovDelta < currentBestFovDelta) ||
                        (bestFovDelta
                            .compareTo(currentBestFovDelta) == 0) && (Math.abs(candidate.pixelCount - idealPreviewSize.pixelCount)
                            .toFloat() < Math.abs(bestPreviewSize.pixelCount - idealPreviewSize.pixelCount)
                            .toFloat())
                    ) {
                        bestPreviewSize = candidate
                    }
                }
            }
            val parameters = camera!!.parameters
            parameters.setPictureSize(finalWidth, finalHeight)
            val focal = FloatPoint()
            val fov = FloatPoint()
            val activity1 = requireActivity()
            @Suppress("DEPRECATION")
            val windowDisplay: Display? =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) activity1.windowManager.defaultDisplay else activity1.display
            val rotation = windowDisplay?.rotation ?: Surface.ROTATION_0
            val needFlip = Ref.BooleanRef()
            // All four rotations set the same preview size; a rotation value outside these four
            // keeps the camera's current preview size.
            if (rotation == Surface.ROTATION_0) {
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height)
            }
            if (rotation == Surface.ROTATION_90) {
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height)
                needFlip.element = false
            }
            if (rotation == Surface.ROTATION_180) {
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height)
            }
            if (rotation == Surface.ROTATION_270) {
                parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height)
                needFlip.element = false
            }
            val flash_modes = parameters.supportedFocusModes
            // Preference order is continuous-picture focus, then auto, then infinity; otherwise
            // the current focus mode is kept.
            val cameraFlashMode = when {
                flash_modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) -> Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                flash_modes.contains(Camera.Parameters.FOCUS_MODE_AUTO) -> Camera.Parameters.FOCUS_MODE_AUTO
                flash_modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY) -> Camera.Parameters.FOCUS_MODE_INFINITY
                else -> parameters.focusMode
            }
            parameters.focusMode = cameraFlashMode
            // The null check covers devices that report no antibanding list.
            if (parameters.getSupportedAntibanding() != null && parameters.getSupportedAntibanding().contains(
                    Camera.Parameters.ANTIBANDING_AUTO
                )
            ) {
                parameters.antibanding = Camera.Parameters.ANTIBANDING_AUTO
            }
            focal.x = parameters.focalLength.toFloat()
            focal.y = parameters.focalLength.toFloat()
            // hf is the tangent of half the horizontal view angle. At 60 degrees that is tan(30°)
            // ≈ 0.577.
            val hf = Math.tan(
                (Math.toRadians(parameters.horizontalViewAngle.toDouble()) / 2).toFloat()
                    .toDouble()
            ).toFloat()
            val vf = Math.tan(
                (Math.toRadians(parameters.verticalViewAngle.toDouble()) / 2).toFloat()
                    .toDouble()
            ).toFloat()
            // Width of the view at the focal distance, in the focal length's units. With hf ≈
            // 0.577 and focal 4, fov.x ≈ 2 × 0.577 × 4 ≈ 4.62.
            fov.x = hf * 2 * focal.x
            fov.y = vf * 2 * focal.y
            // Changes to the Parameters object take effect only once it is assigned back here, so
            // this one assignment applies every setting above.
            camera!!.parameters = parameters
            updateDisplayOrientation(requireActivity().windowManager.defaultDisplay.rotation)
            // previewSurface gets the size, flip flag and optics before the preview starts.
            previewSurface.onReady(
                PreviewTextureLambda(
                    needFlip = needFlip,
                    bestPreviewSize = bestPreviewSize,
                    _view = this,
                    captureSize = captureSize,
                    focal = focal,
                    fov = fov
                )
            )
            camera!!.startPreview()
            onCameraStarted(captureSize, focal, fov)
        }
    }

    override fun capturePhoto(target: File) {
        // Only the JPEG callback is given. Shutter and raw are null, and PictureSaver gets the
        // target file.
        camera!!.takePicture(null, null, PictureSaver(this, target))
    }

    fun updateDisplayOrientation(rotation: Int) {
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        // Sensor orientation minus screen rotation. With a sensor orientation of 90: ROTATION_0
        // gives 90 and ROTATION_90 gives 0. The +360 keeps the result non-negative, so orientation
        // 0 with 270 gives 90, and an unknown rotation counts as 0 degrees.
        displayOrientation = (cameraInfo!!.orientation - degrees + 360) % 360
        camera!!.setDisplayOrientation(displayOrientation)
    }
}
