/*
 * Adds any base fragment to the home screen's secondary container when invoked with a fragment
 * transaction; it is used for both catalog and slide-grid content.
 */
package app.home

import androidx.fragment.app.FragmentTransaction
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class SecondaryFragmentAdder(
    private val fragment: BaseFragment<*>
) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.add(
            R.id.fragment_home_secondary_container,
            fragment
        )
    }
}
