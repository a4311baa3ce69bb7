package locking

/**
 * Something that can be locked and unlocked around a critical section.
 */
interface Locker {
    fun lock()

    fun unlock()
}
