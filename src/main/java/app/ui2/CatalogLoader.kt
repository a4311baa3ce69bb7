/*
 * Refreshes server data, ignores success on the main thread, reports errors to owner.onError and
 * returns the subscription's Disposable.
 */
package app.ui2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.server.ServerDataSource

class CatalogLoader(private val owner: CartController) : Function0<Any?> {

	override fun invoke(): Any? = ServerDataSource.get().refreshData()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({}, { owner.onError(it) })
}
