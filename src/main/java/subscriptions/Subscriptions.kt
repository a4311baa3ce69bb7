package subscriptions

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subscriptions kept by key: a new one under a key disposes the one it replaces, and the whole set
 * is disposed by [clear].
 */
class Subscriptions {
    private val byKey = LinkedHashMap<Any, Disposable>()

    fun add(key: Any, subscription: Disposable) {
        byKey.put(key, subscription)?.dispose()
    }

    /** Starts the subscription that [source] makes (a [Disposable]) and keeps it under [key]. */
    fun subscribe(key: Any, source: () -> Any?) {
        add(key, source() as Disposable)
    }

    fun unsubscribe(key: Any) {
        byKey.remove(key)?.dispose()
    }

    fun isSubscribed(key: Any): Boolean = byKey[key]?.isDisposed == false

    fun clear() {
        val all = ArrayList(byKey.values)
        byKey.clear()
        for (subscription in all) subscription.dispose()
    }
}
