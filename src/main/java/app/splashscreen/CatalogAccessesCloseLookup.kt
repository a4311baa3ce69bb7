/*
 * Finds the catalog accesses close image view under the presenter's root on every call, without
 * caching it.
 */
package app.splashscreen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

class CatalogAccessesCloseLookup(
    private val screen: SplashScreenPresenter
) : () -> TalrerelImageView {
    override fun invoke(): TalrerelImageView =
        screen.root.findViewById(R.id.splashscreen_catalog_accesses_close)
}
