package app.ui2

import android.widget.CompoundButton
import app.screenprefs.ScreenPreferences
import app.settings.AppPreferences

/** Turns the help of every screen back on, or marks all of them as seen. */
object GeneralHelpSetter : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, value: Boolean) {
        for (key in ScreenPreferences.keys()) {
            AppPreferences.setBoolean(view.context, key, value)
        }
    }
}
