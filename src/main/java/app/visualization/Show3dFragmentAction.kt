package app.visualization

import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.monsieurmeuble.R

/** Puts the 3D fragment in its container, unless one is there already (a restored fragment manager). */
object Show3dFragmentAction : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, manager: FragmentManager) {
        if (manager.findFragmentById(R.id.fragment_visualization_3d) == null) {
            manager.beginTransaction().add(R.id.fragment_visualization_3d, ArFragment()).commitNow()
        }
    }
}
