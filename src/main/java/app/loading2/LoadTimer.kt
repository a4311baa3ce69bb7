package app.loading2

/**
 * Times the phases of a configuration load: each [LoadStep] is marked with the time it was
 * reached, and the time between two marks is read back.
 */
class LoadTimer<K> {
    /** The time in milliseconds each step was last reached. */
    val timings = HashMap<K, Long>()

    fun mark(step: K) {
        timings[step] = System.currentTimeMillis()
    }

    fun hasAllMarks(steps: Array<out K>): Boolean = steps.all { timings.containsKey(it) }

    /** Milliseconds from [start] to [end]; both must have been marked. */
    fun durationBetween(start: K, end: K): Long = timings.getValue(end) - timings.getValue(start)

    companion object {
        @JvmField
        val instance = LoadTimer<LoadStep>()

        /** Times the loading of parts (from the database). */
        @JvmField
        val parts = LoadTimer<app.storage.LoadPhase>()
    }
}
