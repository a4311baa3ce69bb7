/*
 * Queues a menu operation on the fragment's child operation list for later use, but only when
 * retryWhenStopped is false.
 */
package app.screen

import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import app.ui3.ConfiguratorMenu

fun <V : ConfiguratorMenu> DeferredChildFragmentAdd(
    fragment: BaseFragment<V>,
    operation: V.(FragmentManager) -> Unit,
    retryWhenStopped: Boolean,
): () -> Unit = {
    if (!retryWhenStopped) {
        fragment.childOperations.add(operation)
    }
}
