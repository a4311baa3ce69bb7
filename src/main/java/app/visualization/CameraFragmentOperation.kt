/*
 * Adds a new CameraFragment into the container whose id is the visualization's occultation view,
 * tagged camera_fragment_tag; commitNow attaches it before this returns, so callers can look it up
 * straight away.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.camera.CameraFragment

object CameraFragmentOperation : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(visualizationView: VisualizationView, manager: FragmentManager) {
        val cameraFragment = CameraFragment()
        val transaction = manager.beginTransaction()
        val occultationView = visualizationView.occultationView
        transaction.add(occultationView.id, cameraFragment, "camera_fragment_tag").commitNow()
    }
}
