package app.presenter

import android.os.Handler
import android.os.Looper
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import subscriptions.CoroutineSubscriptions
import subscriptions.Subscriptions

/**
 * Base of the configurator's controllers: each one runs operations on the configurator presenter
 * one at a time ([dispatch]); an operation posted while another runs waits for it ([post]). Its
 * subscriptions are kept by key so a reset can drop them.
 */
open class BasePresenter(@JvmField val kind: Int) {
    @JvmField var isStarted = false
    @JvmField val subscriptions: Any = Subscriptions()
    @JvmField val coroutineSubscriptions: Any = CoroutineSubscriptions()
    @JvmField var view: Any? = null
    private val posted = ArrayDeque<(ConfiguratorPresenter) -> Any?>()
    private var running = false

    /** Whether the controller has been started, so its operations reach a live presenter. */
    open val isReady: Boolean get() = isStarted

    /** Runs the operation on the presenter now, then the operations posted meanwhile. */
    fun <T> dispatch(op: (ConfiguratorPresenter) -> T): T {
        val presenter = AppContext.presenter<ConfiguratorPresenter>()
        val wasRunning = running
        running = true
        try {
            val result = op(presenter)
            if (!wasRunning) {
                while (posted.isNotEmpty()) posted.removeFirst()(presenter)
            }
            return result
        } finally {
            if (!wasRunning) running = false
        }
    }

    /**
     * Runs the operation after the one running now, or at once when none runs. The operations touch
     * the views, so one posted from another thread (a load finished on a worker) runs on the main thread.
     */
    fun post(op: (ConfiguratorPresenter) -> Any?) {
        if (Looper.myLooper() != Looper.getMainLooper()) Handler(Looper.getMainLooper()).post { post(op) }
        else if (running) posted.addLast(op) else dispatch(op)
    }

    fun controllerOp(op: (ConfiguratorPresenter) -> Any?): Any? = dispatch(op)
}
