/*
 * Counts the chooser's search results on the main thread, passing the count to the id consumer or
 * an error to the error displayer; the observer is returned for disposal.
 */
package app.ui2

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class ProjectObservableProvider(val chooserController: ChooserController) : Function0<Disposable> {
    override fun invoke(): Disposable {
        val single = chooserController.countSearchResults().observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver(ChooserIdConsumer(chooserController), ChooserErrorDisplayer(chooserController))
        single.subscribe(observer)
        return observer
    }
}
