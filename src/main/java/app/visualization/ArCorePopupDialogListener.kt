/*
 * Dialog button handler that, whichever button is pressed, saves true under the
 * AR_CORE_COMPATIBILITY_POPUP preference using the attached fragment's context.
 */
package app.visualization

import android.content.DialogInterface
import app.settings.AppPreferences
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

internal class ArCorePopupDialogListener(
    private val fragment: VisualizationMainFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        AppPreferences.setBoolean(fragment.requireContext(), "AR_CORE_COMPATIBILITY_POPUP", true)
    }
}
