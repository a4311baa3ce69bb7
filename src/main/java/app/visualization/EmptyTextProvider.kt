/*
 * Looks up the android.R.id.empty text view in the RecapViewHolder's containerView on every call,
 * returning null when none is found.
 */
package app.visualization

import com.talrerel.osmose.android.util.views.TalrerelTextView

internal class EmptyTextProvider(
  private val holder: RecapViewHolder
) : Function0<TalrerelTextView?> {
  override fun invoke(): TalrerelTextView? {
    return holder.containerView.findViewById<TalrerelTextView?>(android.R.id.empty)
  }
}
