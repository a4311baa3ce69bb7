/*
 * Finds the catalog accesses recycler view in the presenter's root; findViewById infers its type
 * from the declared return type.
 */
package app.splashscreen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.layouts.TalrerelRecyclerView

class CatalogAccessesRecyclerLookup(
    private val screen: SplashScreenPresenter
) : () -> TalrerelRecyclerView {
    override fun invoke(): TalrerelRecyclerView =
        screen.root.findViewById(R.id.splashscreen_catalog_accesses_recycler)
}
