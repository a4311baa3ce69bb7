package app.tasks

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Runs one task per key: [load] starts a task (disposing the one still held under that key) and
 * keeps what it returns; [unload] disposes it.
 */
class LoadingTaskRunner {
    private val tasks = HashMap<Any, Any?>()

    fun load(key: Any, task: () -> Any?) {
        unload(key)
        val started = task()
        synchronized(tasks) { tasks[key] = started }
    }

    fun unload(key: Any) {
        val running = synchronized(tasks) { tasks.remove(key) }
        if (running is Disposable) running.dispose()
    }
}
