/*
 * Finds the next-arrow icon under the arrows root view, or null if missing.
 */
package app.image

import android.widget.ImageView

internal class PrimaryImageViewProvider(
    private val indicator: PopupArrows,
) : Function0<ImageView?> {
    override fun invoke(): ImageView? = indicator.root.findViewById(indicator.nextIconId)
}
