package app.screen

import app.settings.AppPreferences
import app.listeners.DualTargetClickListener
import app.ui.chooser.setCornerStyle
import com.talrerel.osmose.android.activities.fragments.ScreenshotatorFragment
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Applies corner styles and click routes to every screenshot section, then shows the screenshot
 * once the fragment is started.
 */
class ScreenshotatorViewConfigurer(
  private val fragment: ScreenshotatorFragment
) : (ScreenshotatorViewHolder) -> Unit {
  override fun invoke(p1: ScreenshotatorViewHolder) {
    // One rounded radius, in pixels, is shared by every styled panel.
    val corner =
      p1.resources.getDimensionPixelOffset(
        R.dimen.button_rounded_radius
      ).toFloat()
    // Lower corners of the photo panel are rounded only in landscape.
    p1.photosLayout
      .setCornerStyle(corner, true, true, p1.isLandscape, p1.isLandscape)
    p1.photoTitleView.setCornerStyle(corner, true, true, false,
      false)

    fragment.apply {
      // Each router index selects which fragment handler the click runs; indices must stay
      // distinct per button.
      p1.helpButton.setOnClickListener(ScreenshotClickRouter(this, 4))
      p1.backButton.setOnClickListener(ScreenshotClickRouter(this, 5))
      p1.closeButton.setOnClickListener(ScreenshotClickRouter(this, 6))
      p1.nextButton.setOnClickListener(ScreenshotClickRouter(this, 7))
      p1.layoutSecond.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, p1.isLandscape, p1.isLandscape)
      p1.titleSecond.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, false, false)

      p1.detailedReports.apply {
        // Switch state is read from the cached preference under this key.
        isChecked =
          AppPreferences.cachedBoolean(
            p1.containerView.context,
            "CONFIGURATOR_SCRIPTS_DETAILED_REPORTS"
          )
        setOnCheckedChangeListener(com.google.android.material.chip.a_2(p1, 1))
      }
      p1.reportsFirstButton.setOnClickListener(ScreenshotClickRouter(this, 8))
      p1.reportsSecondButton.setOnClickListener(ScreenshotClickRouter(this, 9))
      p1.thirdSectionLayout.setCornerStyle(corner, p1.isLandscape, p1.isLandscape,
        p1.isLandscape, p1.isLandscape)
      p1.thirdSectionTitle.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, false, false)

      p1.thirdSectionFirstButton.setOnClickListener(ScreenshotClickRouter(this, 10))
      p1.thirdSectionSecondButton.setOnClickListener(ScreenshotClickRouter(this, 11))
      p1.thirdSectionThirdButton.setOnClickListener(ScreenshotClickRouter(this, 12))
      p1.fourthSectionLayout.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, true, true)
      p1.fourthSectionTitle.setCornerStyle(corner, p1.isLandscape, p1.isLandscape, false, false)

      p1.primaryActionView
        .setOnClickListener(
          ScreenshotClickListener(
            this,
            p1,
            this
          )
        )
      p1.firstFooterButton.setOnClickListener(ScreenshotClickRouter(this, 0))
      p1.secondFooterButton.setOnClickListener(ScreenshotClickRouter(this, 1))
      p1.secondaryActionView.setOnClickListener(DualTargetClickListener(this, this, 2))
      // Container clicks share router index 2 with the secondary action's listener index.
      p1.containerView.setOnClickListener(ScreenshotClickRouter(this, 2))
      p1.thirdFooterButton.setOnClickListener(ScreenshotClickRouter(this, 3))

      // Deferred until started so the screenshot is not shown before the fragment is visible.
      runWhenStarted(
        ShowScreenshotAction
      )
    }
  }
}
