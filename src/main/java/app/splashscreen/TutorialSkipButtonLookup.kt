/*
 * Looks up the tutorial skip button inside the tutorial screen's root each time it is invoked.
 */
package app.splashscreen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class TutorialSkipButtonLookup(
    private val screen: TutorialScreen,
) : () -> View {

    override fun invoke(): View = screen.root.findViewById(R.id.splashscreen_tutorial_skip)
}
