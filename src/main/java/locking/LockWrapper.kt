/*
 * Forwards lock and unlock to a wrapped Lock, a new ReentrantLock by default; subclasses may
 * override lock but not unlock.
 */
package locking

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(@JvmField val lock: Lock = ReentrantLock()) :
    Locker {

    override fun lock() {
        lock.lock()
    }

    final override fun unlock() {
        lock.unlock()
    }
}
