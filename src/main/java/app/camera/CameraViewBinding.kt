package app.camera

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.talrerel.osmose.android.util.views.AutoFitTextureView

/** The camera fragment's view and its preview texture view. */
class CameraViewBinding(val view: View, val textureView: AutoFitTextureView) {
    val resources: Resources
        get() = view.resources
}

/**
 * Sizes the view to the given aspect ratio (width over height): its height follows its current
 * width. Negative sizes are refused; a zero side leaves the view as it is.
 */
fun AutoFitTextureView.setAspectRatio(ratioWidth: Int, ratioHeight: Int) {
    require(ratioWidth >= 0 && ratioHeight >= 0) { "Size cannot be negative." }
    if (ratioWidth == 0 || ratioHeight == 0) return
    val params = layoutParams ?: return
    val currentWidth = if (width > 0) width else params.width
    if (currentWidth <= 0) return
    params.height = currentWidth * ratioHeight / ratioWidth
    if (params.width == ViewGroup.LayoutParams.MATCH_PARENT && width > 0) params.width = width
    layoutParams = params
}
