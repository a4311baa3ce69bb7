/*
 * Removes all views from the tutorial container, but only while its current step is EMPTY.
 */
package app.visualization

class ClearEmptyContainer(private val fragment: VisualizationTutoFragment) :
    () -> Unit {

    override fun invoke() {
        if (fragment.currentContent == TutoStep.EMPTY) {
            fragment.container.removeAllViews()
        }
    }
}
