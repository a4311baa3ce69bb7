/*
 * Adds a given catalog fragment to the home screen's primary container when invoked with a
 * fragment transaction, so it can be passed as a transaction callback.
 */
package app.home

import androidx.fragment.app.FragmentTransaction
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class CatalogFragmentAdder(
    private val fragment: CatalogFragment
) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.add(
            R.id.fragment_home_primary_container,
            fragment
        )
    }
}
