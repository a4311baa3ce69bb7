package app.splashscreen

import io.reactivex.rxjava3.functions.Consumer

/** Hands an error of the catalog accesses request to the splash screen's chooser. */
class ApiErrorHandler(private val presenter: SplashScreenPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.handleError(error)
    }
}
