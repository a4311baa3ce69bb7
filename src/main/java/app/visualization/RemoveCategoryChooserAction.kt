/*
 * Removes the category chooser fragment, found by tag, with a backward animated transaction
 * committed at once; nothing happens when absent.
 */
package app.visualization

import androidx.fragment.app.FragmentManager

internal object RemoveCategoryChooserAction : Function2<VisualizationView, FragmentManager, Unit> {
    override fun invoke(receiver: VisualizationView, fm: FragmentManager) {
        val chooser = fm.findFragmentByTag("tool_shade_category_chooser_fragment_tag")
        if (chooser != null) {
            receiver.createAnimatedTransaction(fm, forward = false).remove(chooser).commitNow()
        }
    }
}
