package app.ui.chooser2

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.ChooserConfigurableTargets
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

internal class NoShadeTextSupplier(
    private val targets: ChooserConfigurableTargets
) : Function0<CharSequence?> {
    /**
     * Resolves no_shade through SupportHelpers.stringFromFragment with targets. The result may be null.
     */
    override fun invoke(): CharSequence? = SupportHelpers.stringFromFragment(targets, R.string.no_shade)
}
