/*
 * Builds a new StyleOptionsAdapter on each call and adds a CatalogAccessListener to it. Catalog
 * access choices made in that adapter then reach the given presenter.
 */
package app.splashscreen

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.adapters.StyleOptionsAdapter

class CatalogAdapterProvider(
        private val activity: SplashScreenActivity,
        private val viewModel: SplashScreenPresenter
) : () -> StyleOptionsAdapter {

    override fun invoke(): StyleOptionsAdapter {
        val adapter = StyleOptionsAdapter(activity)
        val listener = CatalogAccessListener(viewModel)
        adapter.listeners.add(listener)
        return adapter
    }
}
