package com.talrerel.osmose.android.activities.fragments.camera

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.util.Size

/** State of the camera2 (API 21+) variant of the camera fragment. */
abstract class CameraFragmentV21 : _CameraFragmentBase() {
    /** Chosen preview size; null until the camera is configured. */
    var previewSize: Size? = null
    var camera: CameraDevice? = null
    var captureRequestBuilder: CaptureRequest.Builder? = null
    var imageReader: ImageReader? = null
    /** The running preview session, once configured. */
    var captureSession: CameraCaptureSession? = null
}
