/*
 * Fills an action event with the application source, the user action's key as action, and a
 * "label" string parameter only when the label is non-empty.
 */
package analytics2

internal class ActionEventBuilder(
    private val source: UserAction,
    private val label: String?
) : (AnalyticsEvent) -> Unit {
    override fun invoke(it: AnalyticsEvent) {
        it.source(AnalyticsSource.APPLICATION.getAnalyticsKey())
        it.action(this.source.analyticsKey)
        if (this.label != null && this.label.isNotEmpty()) {
            it.stringParams.put("label", this.label)
        }
    }
}
