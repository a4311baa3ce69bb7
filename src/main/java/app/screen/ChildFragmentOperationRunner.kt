package app.screen

import app.ui3.ConfiguratorMenu
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Runs [operation] right away once the fragment is started; otherwise queues it
 * unless [retryWhenStopped] is set.
 */
fun <V : ConfiguratorMenu> ChildFragmentOperationRunner(
    fragment: BaseFragment<V>,
    operation: V.(FragmentManager) -> Unit,
    retryWhenStopped: Boolean,
): (V, () -> Unit) -> Unit = { configuratorMenu: V, _: () -> Unit ->
    if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        // Started, so it runs at once against the child fragment manager.
        operation(configuratorMenu, fragment.childFragmentManager)
    } else if (!retryWhenStopped) {
        // Not started and no retry flag, so the operation is queued in childOperations; with the
        // flag set it is dropped.
        fragment.childOperations.add(operation)
    }
}
