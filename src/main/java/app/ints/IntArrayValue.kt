package app.ints

/**
 * The ints read by [IntArrayReader], in stream order.
 */
class IntArrayValue(vararg val values: Int)
