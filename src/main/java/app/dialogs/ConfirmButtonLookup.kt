package app.dialogs

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

/** Loads the confirm action button from its container view. */
internal class ConfirmButtonLookup(
        private val holder: ProcessingViewHolder
) : () -> TextView {
    /**
     * Looked up on every call, so each call searches the container view again.
     */
    override fun invoke(): TextView =
            holder.containerView.findViewById(R.id.dialog_processing_result_button_confirm)
}
