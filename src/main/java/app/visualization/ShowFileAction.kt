/*
 * Passes the stored file to the view's occultation image; the fragment manager argument is not
 * used.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import java.io.File

internal class ShowFileAction(private val file: File) : Function2<VisualizationView, FragmentManager, Unit> {
    override fun invoke(occultationSelector: VisualizationView, fm: FragmentManager) {
        occultationSelector.setOccultationImage(file)
    }
}
