/*
 * Forwards each catalog access chosen through an adapter to the presenter's
 * onCatalogAccessSelected.
 */
package app.splashscreen

import catalog.CatalogAccess

class CatalogAccessListener(private val viewModel: SplashScreenPresenter) : (CatalogAccess) -> Unit {

    override fun invoke(catalogAccess: CatalogAccess) {
        viewModel.onCatalogAccessSelected(catalogAccess)
    }
}
