/*
 * Removes the fragment tagged "camera_fragment_tag" at once through commitNow. If no fragment has
 * that tag, nothing happens.
 */
package app.visualization

import androidx.fragment.app.FragmentManager

object RemoveCameraFragment : ((VisualizationView, FragmentManager) -> Unit) {
    override fun invoke(view: VisualizationView, fragmentManager: FragmentManager) {
        val oldFragment = fragmentManager.findFragmentByTag("camera_fragment_tag")
        if (oldFragment != null) {
            // Delete fragment
            fragmentManager.beginTransaction().remove(oldFragment).commitNow()
        }
    }
}
