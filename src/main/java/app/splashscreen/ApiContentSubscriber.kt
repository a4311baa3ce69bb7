package app.splashscreen

import app.api.CatalogAccessDataMapper
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

class ApiContentSubscriber(
    private val apiContent: Flowable<*>,
    private val presenter: SplashScreenPresenter
) : () -> Disposable {
    /**
     * Wires the mapped API content to an observer that updates the catalog list and reports
     * errors, and returns the observer.
     */
    override fun invoke(): Disposable =
        // Maps the API content to catalog accesses before it reaches the observer
        apiContent.singleOrError()
            .map(CatalogAccessDataMapper.INSTANCE)
            .subscribe(CatalogListFragmentCompanion(presenter), ApiErrorHandler(presenter))
}
