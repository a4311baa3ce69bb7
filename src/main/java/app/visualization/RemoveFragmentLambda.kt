/*
 * Removes the given fragment in a transaction: an animated removal fades in and out, otherwise the
 * views slide in and out to the left. The animations are set before remove so that they apply to
 * it.
 */
package app.visualization

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.talrerel.osmose.android.monsieurmeuble.R

class RemoveFragmentLambda(private val fragment: Fragment, private val animated: Boolean) :
    (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(
            if (animated) android.R.anim.fade_in else R.anim.slide_in_left,
            if (animated) android.R.anim.fade_out else R.anim.slide_out_left
        )
        transaction.remove(fragment)
    }
}
