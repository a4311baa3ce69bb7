/*
 * Creates a callback that passes an empty default and the lifecycle-aware operation runner to the
 * fragment's callOrDefault.
 */
package app.screen

import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import app.ui3.ConfiguratorMenu

fun <V : ConfiguratorMenu> ShowChildFragmentAction(
    fragment: BaseFragment<V>,
    operation: (V, FragmentManager) -> Unit,
    retryWhenStopped: Boolean,
): () -> Unit = {
    fragment.callOrDefault(EmptyUnitCallback, ChildFragmentOperationRunner(fragment, operation, retryWhenStopped))
}
