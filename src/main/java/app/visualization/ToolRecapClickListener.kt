/*
 * Turns a click on any view into ToolRecap.onPrimaryClick for the held ToolRecap.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap

class ToolRecapClickListener(
  private val toolRecap: ToolRecap,
) : ((View) -> Unit) {
  override fun invoke(view: View) = ToolRecap.onPrimaryClick(toolRecap)
}
