/*
 * Resolves the loading string through the chooser on every call, using its current resources.
 */
package app.ui.chooser2

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class LoadingTextSupplier(
    private val chooser: Chooser_Base
) : Function0<String> {
    override fun invoke(): String = chooser.getString(R.string.loading)
}
