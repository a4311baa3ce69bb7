/*
 * Defers the photo-style update and item post until the chooser's view is attached, and passes the
 * built items and category map to PhotoStyleUpdater.
 */
package chooser.lambdas

import app.chooser.sections.PartChooserBinder
import app.configurator4.PartChooserCategory
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base

class ReloadContentAction(
    val base: Chooser_Base,
    val items: ArrayList<PartChooserBinder>,
    val types: Map<*, PartChooserCategory>
) : () -> Unit {
    override fun invoke() {
        // Each call creates a new PhotoStyleUpdater over the same items list.
        base.whenViewAttached(PhotoStyleUpdater(base, items, types))
    }
}
