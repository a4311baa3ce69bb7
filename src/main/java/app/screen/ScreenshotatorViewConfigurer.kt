/*
 * Sets up the screenshot tool panel. It rounds the corners of each section layout and its title,
 * and binds every button to the fragment. Most buttons get a ScreenshotClickRouter whose integer
 * code selects the action, while the clear button, the file import button and the detailed-reports
 * switch have their own listeners. Several sections round all four corners only in landscape.
 * FileActionsEnabler is passed to runWhenStarted after all the listeners are in place.
 */
package app.screen

import app.settings.AppPreferences
import app.listeners.DualTargetClickListener
import app.ui.chooser.setCornerStyle
import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment
import com.talrerel.osmose.android.monsieurmeuble.R

class ScreenshotatorViewConfigurer(
  private val fragment: ScreenshotatorFragment
) : (ScreenshotatorViewHolder) -> Unit {
  override fun invoke(p1: ScreenshotatorViewHolder) {
    // A single pixel radius, read from the dimension resource, is shared by every rounded view
    // below.
    val corner =
      p1.resources.getDimensionPixelOffset(
        R.dimen.button_rounded_radius
      ).toFloat()
    // For the photo section the first two flags are always true and the last two follow
    // orientation, while its title passes false for the last two.
    p1.photosLayout.value
      .setCornerStyle(corner, true, true, p1.isLandscape, p1.isLandscape)
    p1.photoTitle.value.setCornerStyle(corner, true, true, false,
      false)

    fragment.apply {
      // Router codes 0 to 12 each appear exactly once on this panel, so a new button needs a code
      // not yet used here.
      p1.photoAccessoriesAll.value.setOnClickListener(ScreenshotClickRouter(this, 4))
      p1.photoAccessoriesCurrent.value.setOnClickListener(ScreenshotClickRouter(this, 5))
      p1.findAllFurniture.value.setOnClickListener(ScreenshotClickRouter(this, 6))
      p1.findCurrentFurniture.value.setOnClickListener(ScreenshotClickRouter(this, 7))
      p1.reportsLayout.value.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, p1.isLandscape, p1.isLandscape)
      p1.reportTitle.value.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, false, false)

      // The switch starts from the cached preference, and its listener is attached only after
      // isChecked is set, so the initial value does not reach that listener.
      p1.reportDetailedSwitch.value.apply {
        isChecked =
          AppPreferences.cachedBoolean(
            p1.containerView.context,
            "CONFIGURATOR_SCRIPTS_DETAILED_REPORTS"
          )
        setOnCheckedChangeListener(app.settings.PreferenceSwitchListener(p1, 1))
      }
      p1.reportPossibilities.value.setOnClickListener(ScreenshotClickRouter(this, 8))
      p1.possibilitiesCurrent.value.setOnClickListener(ScreenshotClickRouter(this, 9))
      p1.exportLayout.value.setCornerStyle(corner, p1.isLandscape, p1.isLandscape,
        p1.isLandscape, p1.isLandscape)
      p1.exportTitle.value.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, false, false)

      p1.exportModelsAll.value.setOnClickListener(ScreenshotClickRouter(this, 10))
      p1.exportModelsCurrent.value.setOnClickListener(ScreenshotClickRouter(this, 11))
      p1.exportProjectCurrent.value.setOnClickListener(ScreenshotClickRouter(this, 12))
      p1.toolsLayout.value.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, true, true)
      p1.toolsTitle.value.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, false, false)

      // The clear button's listener receives the fragment twice, with the holder between them.
      p1.clearButton.value
        .setOnClickListener(
          ScreenshotClickListener(
            this,
            p1,
            this
          )
        )
      p1.downloadButton.value.setOnClickListener(ScreenshotClickRouter(this, 0))
      p1.toolsShare.value.setOnClickListener(ScreenshotClickRouter(this, 1))
      p1.toolsFromFile.value.setOnClickListener(DualTargetClickListener(this, this, 2))
      // A tap on the container background uses router code 2, which is separate from the code 2
      // given to the DualTargetClickListener on the file button.
      p1.containerView.setOnClickListener(ScreenshotClickRouter(this, 2))
      p1.closeButton.value.setOnClickListener(ScreenshotClickRouter(this, 3))

      runWhenStarted(
        FileActionsEnabler
      )
    }
  }
}
