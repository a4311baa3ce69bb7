package app.screen

import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import app.ui3.ConfiguratorMenu

/**
 * Passes EmptyUnitCallback as the default callback; the runner ignores its callback argument.
 */
fun BaseFragment<*>.ShowChildFragmentAction(
    operation: (ConfiguratorMenu, FragmentManager) -> Unit,
    retryWhenStopped: Boolean,
): () -> Unit = {
    callOrDefault(EmptyUnitCallback, ChildFragmentOperationRunner(operation, retryWhenStopped))
}
