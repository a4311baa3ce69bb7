/*
 * On the negative button (-2, DialogInterface.BUTTON_NEGATIVE), and only when the controller has a
 * view, rebinds every row of the settings fragment's adapter; other buttons do nothing.
 */
package app.ui2

import android.content.DialogInterface
import com.talrerel.osmose.android.activities.fragments.SettingsFragment

class SettingsDialogClickListener(val settingsController: SettingsControllerImpl) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(d: DialogInterface, id: Int) {
        val view = settingsController.view
        if (id == -2 && view != null) {
            val fragment = view as SettingsFragment
            fragment.adapter!!.notifyItemRangeChanged(0, fragment.adapter!!.items.size)
        }
    }
}
