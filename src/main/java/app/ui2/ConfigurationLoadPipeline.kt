package app.ui2

import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import datasources.ServerDataSourceHolder
import java.util.ArrayList

/**
 * Loads cart data on a background scheduler and delivers results on the main thread.
 */
class ConfigurationLoadPipeline(
    private val controller: CartController,
    private val list: ArrayList<Int>
) : () -> Any {
    /**
     * Backpressure uses buffering, so no emitted items are dropped.
     */
    override fun invoke(): Any =
        ze.f_2.f(DataSourceOnSubscribe(ServerDataSourceHolder.get(), 6), ze.a_2.BUFFER)
            .s(Schedulers.io())
            .n(AndroidSchedulers.mainThread())
            .p(
                ConfigurationLoadPipelineSuccess(list),
                ActivityErrorConsumer2(controller),
                ItemContent(controller, list, 0)
            )
}
