/*
 * A deferred step posted by ChooserContentLoader. When it runs, it passes a ChooserDataApplier
 * with the given items to the chooser's whenViewAttached.
 */
package app.ui.chooser2

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.core.model.interfaces.Optionable

internal class ChooserDataRefresher(
    private val chooser: Chooser_Base,
    private val items: List<Optionable>,
    private val onComplete: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        chooser.whenViewAttached(ChooserDataApplier(chooser, items, onComplete))
    }
}
