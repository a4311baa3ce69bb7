/*
 * Finds the offline-mode switch layout and registers expand-height and collapse-height transitions
 * for it in animatedViews, so animateIn and animateOut can move it.
 */
package app.splashscreen

import android.view.View
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

class OfflineModeSwitchLayoutLookup(private val screen: SplashScreenView) : () -> View {
    override fun invoke(): View = screen.root.findViewById<View>(
        R.id.splashscreen_offlinemode_switch_layout
    ).apply {
        screen.animatedViews[this] = TransitionType.EXPAND_HEIGHT to TransitionType.COLLAPSE_HEIGHT
    }
}
