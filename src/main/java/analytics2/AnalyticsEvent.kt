package analytics2

/**
 * An analytics event: its name ("action" or "timing") with its text and number parameters,
 * built by a filler ([action], [timing]).
 */
class AnalyticsEvent(@JvmField val name: String) {
    /** Text parameters (source, action, product fields, ...). */
    @JvmField
    var stringParams: LinkedHashMap<String, String> = LinkedHashMap()

    /** Number parameters (durations, ...). */
    @JvmField
    val longParams: LinkedHashMap<String, Long> = LinkedHashMap()

    /** Sets what the event is about (application, configurator, product). */
    fun source(source: String) {
        stringParams["source"] = source
    }

    /** Sets what the user did. */
    fun action(action: String) {
        stringParams["action"] = action
    }

    companion object {
        const val ACTION = "action"
        const val TIMING = "timing"

        /** An action event filled by the builder. */
        @JvmStatic
        fun action(builder: (AnalyticsEvent) -> Unit): AnalyticsEvent = AnalyticsEvent(ACTION).also(builder)

        /** A timing event filled by the builder. */
        @JvmStatic
        fun timing(builder: (AnalyticsEvent) -> Unit): AnalyticsEvent = AnalyticsEvent(TIMING).also(builder)
    }
}
