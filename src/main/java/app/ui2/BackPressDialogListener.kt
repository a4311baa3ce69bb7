/*
 * Dialog click handler: pressing the negative button triggers the activity's back press, but only
 * once the screen reports ready.
 */
package app.ui2

import android.content.DialogInterface

class BackPressDialogListener(private val screen: SettingsControllerImpl) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, button: Int) {
        if (button == DialogInterface.BUTTON_NEGATIVE && screen.ready) {
            screen.activity!!.onBackPressed()
        }
    }
}
