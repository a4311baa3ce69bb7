/*
 * Looks up the dim view under the navigation holder's root on each call, returning null when it is
 * absent.
 */
package app.home

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class DimViewGetter(private val holder: HomeNavigationHolder) : () -> View? {
  override fun invoke(): View? = holder.root.findViewById(R.id.fragment_home_dim)
}
