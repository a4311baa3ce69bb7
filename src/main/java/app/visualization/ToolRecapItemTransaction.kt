/*
 * Configures a fragment transaction that replaces the recap container's content with a new recap
 * item fragment. Its navigation arguments carry the normal drawer mode and the recap's targeted
 * controller.
 */
package app.visualization

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.screen.DrawerMode
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecapItem
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ToolRecapItemTransaction(
  private val recap: ToolRecap,
  private val animated: Boolean,
) : (FragmentTransaction) -> Unit {
  override fun invoke(transaction: FragmentTransaction) {
    // When animated is set, the platform fades are used; otherwise the item slides in and out on
    // the left, the mirror of the list transaction's right-hand slides.
    transaction.setCustomAnimations(
      if (animated) android.R.anim.fade_in else R.anim.slide_in_left,
      if (animated) android.R.anim.fade_out else R.anim.slide_out_left
    )
    val controller = ToolRecap.targetedController(recap)
    val fragment = ToolRecapItem().apply {
      arguments = Bundle().apply {
        FragmentUtils.setNavigationArguments(this, DrawerMode.NORMAL, controller)
      }
    }
    transaction.replace(R.id.fragment_recap_container, fragment)
  }
}
