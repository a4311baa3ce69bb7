/*
 * Creates a callback that opens a child fragment transaction, lets the caller configure it and
 * then commits it. The callback ignores both of its arguments.
 */
package app.screen

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import app.ui3.ConfiguratorMenu

fun <V : ConfiguratorMenu> ChildFragmentTransactionRunner(fragment: BaseFragment<V>, operation: FragmentTransaction.() -> Unit): (V, FragmentManager) -> Unit =
    { _: V, _: FragmentManager ->
        fragment.childFragmentManager
            .beginTransaction()
            .also(operation)
            .run(FragmentTransaction::commit)
    }
