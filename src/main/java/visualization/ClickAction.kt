package visualization

import android.view.View
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/**
 * The 3D screen's click listeners; [kind] picks the action.
 * - 0: the help popup's close button: the popup is removed and the scene takes touches again.
 */
class ClickAction(private val fragment: VisualizationMainFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> fragment.runWhenReady { view ->
                view.touchInterceptView.removeAllViews()
                view.touchInterceptView.visibility = View.GONE
            }
        }
    }
}
