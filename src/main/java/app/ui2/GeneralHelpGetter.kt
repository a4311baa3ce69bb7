package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

/** On while some screen still has its help to show. */
object GeneralHelpGetter : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean = ScreenPreferences.isAnyScreenSeen(context)
}
