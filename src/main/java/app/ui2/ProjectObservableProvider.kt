package app.ui2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Subscribes to the search result count and returns the observer.
 */
class ProjectObservableProvider(val chooserController: ChooserController) : Function0<Any?> {
    override fun invoke(): Any? {
        val single = chooserController.countSearchResults.e(AndroidSchedulers.mainThread())
        val observer = hf.i_2(ChooserIdConsumer(chooserController), ChooserErrorDisplayer(chooserController), 0)
        // The observer is returned so the caller can manage the subscription.
        single.g(observer)
        return observer
    }
}
