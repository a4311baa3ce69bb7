package app.cache.service

import androidx.core.util.Pair
import com.talrerel.osmose.android.services.CacheService
import java.util.Objects

class SubscribeAction(
    private val pair: Pair<*, *>,
    private val service: CacheService,
) : () -> Any {
    override fun invoke(): Any {
        // Throws ClassCastException if pair.second is not a io.reactivex.rxjava3.core.Single.
        val single = (pair.second as io.reactivex.rxjava3.core.Single<*>).i(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val service = service
        val gate = FullDownloadGate(service)
        val successHandler = FullDownloadSuccessHandler(service)
        val errorHandler = FullDownloadErrorHandler(service)
        val observer = hf.i_2(successHandler, errorHandler, 0)
        Objects.requireNonNull(observer, "observer is null")
        try {
            single.g(hf.i_2(observer, gate, 2))
            return observer
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            bf.e.B0(e)
            val wrapped = NullPointerException("subscribeActual failed")
            wrapped.initCause(e)
            throw wrapped
        }
    }
}
