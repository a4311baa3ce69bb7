package app.ui2

import analytics2.AnalyticsRegistry
import app.catalog.navigation.CatalogOrigin
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut

class ShortcutOpener(private val fragment: HomePresenter, private val shortcut: HomePageShortcut) : Function0<Any?> {

	override fun invoke(): Any? {
		// Tracked before loading, so it is counted even if the load fails.
		AnalyticsRegistry.clientLazy.value.trackCategory(shortcut.targetId())
		// Loads on the IO scheduler and delivers the result or error on the main thread.
		return CatalogItem.forCategory(fragment.activity!!, shortcut.targetId(), CatalogOrigin.HOME_SHORTCUT)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ fragment.pushShortcutActivity(it) }, { fragment.onError(it) })
	}

}
