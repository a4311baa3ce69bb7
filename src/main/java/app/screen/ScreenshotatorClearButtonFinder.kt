/*
 * Looks up the clear button by id in the holder's root view, searching again on every call.
 */
package app.screen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Finder for the `screenshotatorClear` view.
 */
internal class ScreenshotatorClearButtonFinder(private val holder: ScreenshotatorViewHolder) : () -> View {

  override fun invoke(): View {
    return holder.root.findViewById(R.id.screenshotator_tools_clear)
  }
}
