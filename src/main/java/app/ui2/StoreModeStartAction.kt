package app.ui2

import java.util.concurrent.TimeUnit

/**
 * Schedules the store mode start after a 500 millisecond delay.
 */
class StoreModeStartAction(private val screen: ConfiguratorScreen) : () -> Any {
    override fun invoke(): Any =
        ze.b_2.i(500L, TimeUnit.MILLISECONDS).e(ef.a0.e, ConfiguratorScreenCallback(screen, 1))
}
