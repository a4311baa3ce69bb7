/*
 * Reacts to the store mode switch: switching on opens a password dialog whose repository is the
 * settings fragment and whose result goes to its storeModeDialog callback, while switching off
 * calls toggleStoreMode(false) at once.
 */
package app.ui2

import app.dialogs.InputDialogCompanion
import android.widget.CompoundButton
import app.dialogs.InputTextDialogFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

class StoreModeToggleListener(private val fragment: SettingsControllerImpl) : Function2<CompoundButton, Boolean, Unit> {

	override fun invoke(button: CompoundButton, checked: Boolean) {
		if (checked) {
			val dialogFragment = InputDialogCompanion.create(
					SupportHelpers.stringFromController(fragment, R.string.unlock_store_mode),
					SupportHelpers.stringFromController(fragment, R.string.unlock),
					SupportHelpers.capitalizeFirst(SupportHelpers.stringFromController(fragment, R.string.password)),
					SupportHelpers.stringFromController(fragment, R.string.please_enter_password_store_mode),
					SettingsDialogType.PASSWORD_STORE_MODE)
			// Back presses and outside taps cannot dismiss it; the user must answer it.
			dialogFragment.isCancelable = false
			dialogFragment.repository = fragment
			dialogFragment.callback = fragment.storeModeDialog

			// Shown under the PASSWORD_STORE_MODE tag, the same type passed to create.
			dialogFragment.show(fragment.activity!!.supportFragmentManager, SettingsDialogType.PASSWORD_STORE_MODE.tag(fragment))
		} else {
			// Turning it off leaves store mode at once; in store mode the settings were unlocked with
			// the password before they showed.
			fragment.toggleStoreMode(false)
		}
	}

}
