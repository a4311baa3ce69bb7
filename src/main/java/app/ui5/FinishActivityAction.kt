/*
 * Finishes the captured FragmentActivity each time it is invoked, with no other checks.
 */
package app.ui5

import androidx.fragment.app.FragmentActivity

private class FinishActivityAction(private val activity: FragmentActivity) : Function0<Unit> {

  override fun invoke() {
    activity.finish()
  }
}
