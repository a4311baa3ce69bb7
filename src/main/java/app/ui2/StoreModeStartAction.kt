package app.ui2

import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.TimeUnit

/**
 * Schedules the store mode start after a 500 millisecond delay.
 */
class StoreModeStartAction(private val screen: ConfiguratorScreen) : () -> Any {
    override fun invoke(): Any =
        Completable.timer(500L, TimeUnit.MILLISECONDS).subscribe(ConfiguratorScreenCallback(screen, 1))
}
