package app.ui2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Loads a chooser's data: the result is applied to the controller, which then runs [onLoaded];
 * a failure is shown to the user. Returns the subscription so the controller can replace it.
 */
class DataLoadTask(
    private val source: Single<*>,
    private val controller: ChooserController,
    private val onLoaded: () -> Unit,
) : () -> Disposable {
    override fun invoke(): Disposable =
        source.observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChooserResultHandler(controller, onLoaded), ChooserErrorDisplayer(controller))
}
