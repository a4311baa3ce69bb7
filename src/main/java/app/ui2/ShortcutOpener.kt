/*
 * Opens the catalog for a home page shortcut: it tracks the target category, resolves a
 * CatalogItem for it on the io scheduler, then on the main thread starts the catalog activity or
 * shows the mapped error message.
 */
package app.ui2

import analytics2.AnalyticsRegistry
import app.message.ErrorMapper
import com.talrerel.osmose.android.activities.CatalogActivity
import app.catalog.navigation.CatalogOrigin
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut

class ShortcutOpener(private val fragment: HomePresenter, private val shortcut: HomePageShortcut) : Function0<io.reactivex.rxjava3.disposables.Disposable> {

	override fun invoke(): io.reactivex.rxjava3.disposables.Disposable {
		// Tracked before the lookup, so the shortcut is counted even when resolving the category
		// fails.
		AnalyticsRegistry.clientLazy.value.trackCategory(shortcut.targetId())
		return CatalogItem.forCategory(fragment.activity!!, shortcut.targetId(), CatalogOrigin.HOME_SHORTCUT)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ CatalogActivity.startCatalog(fragment.activity!!, it) }, { fragment.activity!!.onError(ErrorMapper.map(it).message) })
	}

}
