package app.ui2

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
            .s(xf.i_2.a)
            .n(ye.c_2.d())
            .p(
                ConfigurationLoadPipelineSuccess(list),
                ActivityErrorConsumer2(controller),
                ItemContent(controller, list, 0)
            )
}
