/*
 * Subscribes on the main thread to SelectionSet.EMPTY_SET, turned into a Flowable by
 * DateAndUrlUtils. Each value goes to a SelectionHandler for the presenter, and the subscription
 * is returned.
 */
package app.configurator4

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.core3.ArModeConfiguration
import app.dispatch.DateAndUrlUtils
import app.startup.Navigator
import app.selection.SelectionSet

/**
 * Subscribes to the selection status; errors go to the default consumer Functions.ON_ERROR_MISSING.
 */
internal class SelectionStatusSubscription(
    private val controller: Navigator,
    private val context: ConfiguratorPresenter
) : () -> Any {
    override fun invoke(): Any {
        val a = SelectionSet.EMPTY_SET
        val f = DateAndUrlUtils.toFlowable(a)
        // The bare cast throws ClassCastException unless the navigator is an ArModeConfiguration.
        controller as ArModeConfiguration
        return f.observeOn(AndroidSchedulers.mainThread())
            .subscribe(SelectionHandler(context))
    }
}
