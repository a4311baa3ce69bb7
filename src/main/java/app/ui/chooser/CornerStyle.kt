package app.ui.chooser

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View

/**
 * Rounds the chosen corners of the view's background by radius (in pixels) and squares the
 * others; a plain colour background becomes a shape of that colour.
 */
fun View.setCornerStyle(radius: Float, topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
    val current = background
    val shape = if (current is GradientDrawable) current.mutate() as GradientDrawable else GradientDrawable().also {
        if (current is ColorDrawable) it.setColor(current.color)
        background = it
    }
    val tl = if (topLeft) radius else 0f
    val tr = if (topRight) radius else 0f
    val bl = if (bottomLeft) radius else 0f
    val br = if (bottomRight) radius else 0f
    shape.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
}
