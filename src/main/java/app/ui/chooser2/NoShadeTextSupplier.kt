package app.ui.chooser2

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.ChooserConfigurableTargets
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.k_2

internal class NoShadeTextSupplier(
    private val targets: ChooserConfigurableTargets
) : Function0<CharSequence?> {
    /**
     * Resolves no_shade through k_2.k with targets. The result may be null.
     */
    override fun invoke(): CharSequence? = k_2.k(targets, R.string.no_shade)
}
