/*
 * Turns a click on any view into ToolRecap.onSecondaryClick for the held ToolRecap instance.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap

class ToolRecapSecondaryClickListener(
  private val toolRecap: ToolRecap,
) : ((View) -> Unit) {
  override fun invoke(view: View) = ToolRecap.onSecondaryClick(toolRecap)
}
