package app.screen

import app.ui3.ConfiguratorMenu
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.talrerel.osmose.android.activities.fragments.BaseFragment

/**
 * Runs [operation] right away once the fragment is started; otherwise queues it
 * unless [retryWhenStopped] is set.
 */
fun BaseFragment<*>.ChildFragmentOperationRunner(
    operation: ConfiguratorMenu.(FragmentManager) -> Unit,
    retryWhenStopped: Boolean,
): (ConfiguratorMenu, () -> Unit) -> Unit = { configuratorMenu: ConfiguratorMenu, _: () -> Unit ->
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        // Started, so it runs at once against the child fragment manager.
        operation(configuratorMenu, childFragmentManager)
    } else if (!retryWhenStopped) {
        // Not started and no retry flag, so the operation is queued in childOperations; with the
        // flag set it is dropped.
        childOperations.add(operation)
    }
}
