package app.configurator4

import app.loading.ConfigurationSelection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

/**
 * A load requested while the presenter runs: loaded on the main thread after the events being
 * handled, then the configuration [targetId] (when given) is selected.
 */
class LoadingDelayHandler(
    private val state: ConfigurationSelection?,
    private val presenter: ConfiguratorPresenter,
    private val targetId: Long?,
) : () -> Any {
    override fun invoke(): Any =
        Completable.fromAction {
            if (state != null) {
                if (targetId != null) {
                    state.selectedIds.clear()
                    state.selectedIds.add(targetId)
                }
                presenter.loadState(state)
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
}
