/*
 * Finds the previous-arrow icon under the arrows root view, or null if missing.
 */
package app.image

import android.widget.ImageView

internal class SecondaryImageViewProvider(
    private val handle: PopupArrows,
) : Function0<ImageView?> {
    override fun invoke(): ImageView? = handle.root.findViewById(handle.previousIconId)
}
