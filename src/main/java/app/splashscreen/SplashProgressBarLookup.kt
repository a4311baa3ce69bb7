package app.splashscreen

import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelProgressBar

/**
 * Lazy lookup of the splash progress bar; each call also registers the bar's expand and collapse
 * height transitions in holder.animatedViews.
 */
class SplashProgressBarLookup(private val holder: SplashScreenView) : () -> TalrerelProgressBar {

    override fun invoke(): TalrerelProgressBar {
        val bar = holder.root.findViewById<TalrerelProgressBar>(R.id.splashscreen_progressbar)
        // put replaces any earlier entry for the same view, so repeated calls keep one pair.
        holder.animatedViews.put(bar, Pair(TransitionType.EXPAND_HEIGHT, TransitionType.COLLAPSE_HEIGHT))
        return bar
    }
}
