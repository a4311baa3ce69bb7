/*
 * Looks up the screenshot screen's all-furniture photo view by id in its root view.
 */
package app.screen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class FindAllFurnitureViewProvider(private val screen: ScreenshotatorViewHolder) : () -> View {
    /**
     * Runs the lookup again on each call.
     */
    override fun invoke(): View =
        screen.root.findViewById(R.id.screenshotator_photo_furniture_all)
}
