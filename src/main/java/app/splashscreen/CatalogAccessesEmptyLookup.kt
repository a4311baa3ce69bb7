/*
 * Returns the empty-state view of the catalog accesses section, searched in the presenter's root
 * each call.
 */
package app.splashscreen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class CatalogAccessesEmptyLookup(
    private val screen: SplashScreenPresenter
) : () -> View {
    override fun invoke(): View =
        screen.root.findViewById<View>(
            R.id.splashscreen_catalog_accesses_empty
        )
}
