package app.splashscreen

import app.api.CatalogAccessDataMapper
import java.util.Objects

class ApiContentSubscriber(
    private val apiContent: ze.f_2,
    private val presenter: CatalogAccessesView
) : () -> hf.i_2 {
    /**
     * Wires the mapped API content to an observer that updates the catalog list and reports
     * errors, and returns the observer.
     */
    override fun invoke(): hf.i_2 {
        val source: ze.a0 = jf.s1_2(apiContent)
        val observer = hf.i_2(
            CatalogListFragmentCompanion(presenter),
            ApiErrorHandler(presenter),
            0
        )
        Objects.requireNonNull(observer, "observer is null")
        try {
            // Maps the API content to catalog accesses before it reaches the observer
            source.g(kf.g(observer, CatalogAccessDataMapper, 4))
            return observer
        } catch (error: NullPointerException) {
            throw error
        } catch (error: Throwable) {
            bf.e.B0(error)
            val failure = NullPointerException("subscribeActual failed")
            failure.initCause(error)
            throw failure
        }
    }
}
