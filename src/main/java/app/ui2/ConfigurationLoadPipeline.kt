package app.ui2

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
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
        Flowable.create(DataSourceOnSubscribe(ServerDataSourceHolder.get(), 6), BackpressureStrategy.BUFFER)
            .s(Schedulers.io())
            .n(AndroidSchedulers.mainThread())
            .p(
                ConfigurationLoadPipelineSuccess(list),
                ActivityErrorConsumer2(controller),
                ItemContent(controller, list, 0)
            )
}
