package app.dialogs

import androidx.appcompat.widget.SwitchCompat
import com.talrerel.osmose.android.monsieurmeuble.R

/** Loads the crash reporting switch from the dialog layout. */
internal class CrashSwitchLookup(
        private val owner: TermsOfUseHolder
) : () -> SwitchCompat {
    /**
     * Looked up on each call from the owner's container view.
     */
    override fun invoke(): SwitchCompat =
            owner.containerView.findViewById(R.id.terms_of_use_dialog_crash_switch)
}
