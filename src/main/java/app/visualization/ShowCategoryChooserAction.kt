/*
 * Opens the shade category chooser for one chooser by adding a fresh fragment to the right toolbox
 * container under its tag, with the chooser as its argument.
 */
package app.visualization

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.visualization.ToolShadeCategoryChooser
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.views.configuration.ConfigurationViewCategoryChooser

class ShowCategoryChooserAction(
    private val chooser: ConfigurationViewCategoryChooser
) : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, manager: FragmentManager) {
        val f = ToolShadeCategoryChooser().apply {
            arguments = Bundle().also {
                // Passing the chooser as a serializable argument lets the fragment read it back
                // after being recreated.
                it.putSerializable("tool_shade_category_chooser_item_key", chooser)
            }
        }
        with(view) {
            createAnimatedTransaction(manager, false)
                .add(R.id.visualization_toolbox_right_container, f, "tool_shade_category_chooser_fragment_tag")
                .commitNow()
        }
    }
}
