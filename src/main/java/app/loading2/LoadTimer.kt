package app.loading2

/**
 * Times the phases of a configuration load: each [LoadStep] is marked with the time it was
 * reached, and the time between two marks is read back.
 */
class LoadTimer {
    /** The time in milliseconds each step was last reached. */
    val timings = HashMap<LoadStep, Long>()

    fun mark(step: LoadStep) {
        timings[step] = System.currentTimeMillis()
    }

    fun hasAllMarks(steps: Array<LoadStep>): Boolean = steps.all { timings.containsKey(it) }

    /** Milliseconds from [start] to [end]; both must have been marked. */
    fun durationBetween(start: LoadStep, end: LoadStep): Long = timings.getValue(end) - timings.getValue(start)

    companion object {
        @JvmField
        val instance = LoadTimer()
    }
}
