/*
 * Click handler that opens CartActivity from the activity of the recap's presenter, which must be
 * a ProjectRecapFragment.
 */
package app.visualization

import android.content.Context
import android.content.Intent
import android.view.View
import app.ui2.ProjectRecapFragment
import com.talrerel.osmose.android.activities.CartActivity
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap

internal class CartOpener(private val recap: ToolRecap) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Throws if presenter is null or of another type, or if the fragment has no activity.
        val toolMenu = recap.presenter!! as ProjectRecapFragment
        val context: Context = toolMenu.activity!!
        context.startActivity(Intent(toolMenu.activity!!, CartActivity::class.java))
    }
}
