package app.splashscreen

import android.view.View
import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.util.views.TalrerelImageView

/** Views of the splash screen's tutorial: its animation and the button that skips it. */
class TutorialScreen(root: View) : ConfiguratorMenu(root) {
    val tutorialImage: TalrerelImageView by lazy(TutorialImageLookup(this))
    val skipButton: View by lazy(TutorialSkipButtonLookup(this))
}
