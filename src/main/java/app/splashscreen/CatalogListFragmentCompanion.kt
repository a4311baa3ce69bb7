package app.splashscreen

import catalog.CatalogAccess
import io.reactivex.rxjava3.functions.Consumer

/** Hands the catalog accesses that the API returned to the splash screen's chooser. */
class CatalogListFragmentCompanion(private val presenter: SplashScreenPresenter) : Consumer<Any> {
    override fun accept(catalogAccesses: Any) {
        @Suppress("UNCHECKED_CAST")
        presenter.onCatalogAccessesLoaded(catalogAccesses as List<CatalogAccess>)
    }
}
