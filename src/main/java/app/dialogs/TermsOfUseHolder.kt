package app.dialogs

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui3.ConfiguratorMenu

/**
 * Views of the terms-of-use dialog, each looked up on first use.
 */
class TermsOfUseHolder(root: View) : ConfiguratorMenu(root) {
    val analyticsSwitch: Lazy<SwitchCompat> = lazy(AnalyticsSwitchLookup(this))
    val crashReportingSwitch: Lazy<SwitchCompat> = lazy(CrashSwitchLookup(this))
    val termsText: Lazy<TextView> = lazy(TermsOfUseTextLookup(this))
}
