package app.ui5

import androidx.fragment.app.FragmentActivity
import app.catalog.navigation.CategoryAction
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import io.reactivex.rxjava3.functions.Consumer

/**
 * Opens the configuration made for a furniture from a screen outside the configurator: [loader]
 * loads it into the configurator for [action], then [onOpened] (if any) runs, e.g. to finish the
 * screen it was opened from. [kind] is the callers' case number (0: a furniture opened from a list).
 */
class FurnitureOpener(
    val activity: FragmentActivity,
    val action: CategoryAction,
    private val loader: (Configuration) -> Unit,
    private val onOpened: (() -> Unit)?,
    val kind: Int,
) : Consumer<Any> {
    override fun accept(configuration: Any) {
        loader(configuration as Configuration)
        onOpened?.invoke()
    }
}
