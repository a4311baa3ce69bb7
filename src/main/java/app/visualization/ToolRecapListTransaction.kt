/*
 * Configures a fragment transaction that swaps a new recap list fragment into the recap container,
 * passing the normal drawer mode and the recap's targeted controller as navigation arguments.
 */
package app.visualization

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecapList
import com.talrerel.osmose.android.monsieurmeuble.R
import app.screen.DrawerMode

internal class ToolRecapListTransaction(
  private val recap: ToolRecap,
  private val animated: Boolean,
) : (FragmentTransaction) -> Unit {
  override fun invoke(transaction: FragmentTransaction) {
    // When animated is set the swap fades; otherwise it uses the right-hand slide pair, opposite
    // to the item transaction.
    transaction.setCustomAnimations(
      if (animated) android.R.anim.fade_in else R.anim.slide_in_right,
      if (animated) android.R.anim.fade_out else R.anim.slide_out_right
    )
    val controller = ToolRecap.targetedController(recap)
    val fragment = ToolRecapList().apply {
      arguments = Bundle().apply {
        FragmentUtils.setNavigationArguments(this, DrawerMode.NORMAL, controller)
      }
    }
    transaction.replace(R.id.fragment_recap_container, fragment)
  }
}
