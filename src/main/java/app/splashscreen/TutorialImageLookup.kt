/*
 * Looks up the tutorial image view inside the tutorial screen's root each time it is invoked, with
 * no caching.
 */
package app.splashscreen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

internal class TutorialImageLookup(
    private val screen: TutorialScreen,
) : () -> TalrerelImageView {

    override fun invoke(): TalrerelImageView = screen.root.findViewById(R.id.splashscreen_tutorial_image)
}
