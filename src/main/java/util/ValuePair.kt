package util

/**
 * Two values that can be changed in place, e.g. a screen's pending-restore flag and the state to
 * restore.
 */
class ValuePair<A, B>(
    @JvmField var first: A,
    @JvmField var second: B,
)
