package com.talrerel.osmose.android.activities.fragments.camera

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.camera.CameraViewBinding
import app.camera.PreviewSurface
import app.geometry.FloatPoint
import app.geometry.IntPoint
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.AutoFitTextureView
import java.io.File

/**
 * Common part of the camera fragments: owns the preview texture view, opens the camera once the
 * texture is available, releases it when the fragment pauses, and keeps the values reported when
 * the camera started (capture size, focal length, field of view).
 */
abstract class _CameraFragmentBase : Fragment() {
    /** Hands the preview's view binding to callbacks once the view exists. */
    val previewSurface = PreviewSurface()

    var captureSize: IntPoint? = null
    var focal: FloatPoint? = null
    var fov: FloatPoint? = null
    var cameraStarted = false
        private set

    val surfaceTextureListener: TextureView.SurfaceTextureListener =
        object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) =
                openCamera(width, height)

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) =
                onSurfaceChanged(width, height)

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }

    /** Releases the opened camera; only called after the camera started. */
    abstract fun releaseCamera()

    abstract fun onSurfaceChanged(surfaceWidth: Int, surfaceHeight: Int)

    abstract fun onRotationChanged(rotation: Int)

    abstract fun startCamera(screenWidth: Int, screenHeight: Int)

    abstract fun capturePhoto(target: File)

    /** Opens the camera for a preview surface of the given size. */
    fun openCamera(width: Int, height: Int) {
        if (!cameraStarted) startCamera(width, height)
    }

    /** Called by the subclass once the preview runs. */
    open fun onCameraStarted(captureSize: IntPoint, focal: FloatPoint, fov: FloatPoint) {
        this.captureSize = captureSize
        this.focal = focal
        this.fov = fov
        cameraStarted = true
    }

    /** Called once a photo was written to [target]: the white page's picture (the editor opens on it). */
    open fun onPhotoCaptured(target: File) = app.visualization.InputLambda.photoTaken(this, target)

    /**
     * Used when the preview texture cannot be attached: the camera values are still recorded and
     * the texture view is reset to the identity transform, so no stale transform stays on screen.
     */
    fun fallbackTransform(viewSize: IntPoint, scaledCenter: FloatPoint, fallbackPoint: FloatPoint) {
        captureSize = viewSize
        focal = scaledCenter
        fov = fallbackPoint
        previewSurface.binding?.textureView?.setTransform(Matrix())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AutoFitTextureView(inflater.context).apply { id = R.id.fragment_camera_texture }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CameraViewBinding(view, view as AutoFitTextureView)
        previewSurface.bind(binding)
        if (binding.textureView.isAvailable) {
            openCamera(binding.textureView.width, binding.textureView.height)
        } else {
            binding.textureView.surfaceTextureListener = surfaceTextureListener
        }
    }

    override fun onPause() {
        if (cameraStarted) {
            cameraStarted = false
            releaseCamera()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val textureView = previewSurface.binding?.textureView
        if (textureView != null && textureView.isAvailable) openCamera(textureView.width, textureView.height)
    }

    override fun onDestroyView() {
        previewSurface.unbind()
        super.onDestroyView()
    }
}
