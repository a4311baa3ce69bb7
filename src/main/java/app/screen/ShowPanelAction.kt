package app.screen

import app.ui3.ConfiguratorMenu
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/** Runs [action] on the [fragment]'s [ConfiguratorMenu] view, if there is one. */
class ShowPanelAction<V : ConfiguratorMenu>(
    private val fragment: BaseFragment<V>,
    private val action: (V) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // NoOpAction is passed as the default when the fragment has no such view.
        fragment.callOrDefault(NoOpAction) { content, _ -> action(content) }
    }
}
