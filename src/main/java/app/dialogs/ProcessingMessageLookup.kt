package app.dialogs

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

/** Loads the message text from the processing view. */
internal class ProcessingMessageLookup(
        private val holder: ProcessingViewHolder
) : () -> TextView {
    /**
     * Looked up on every call, so each call searches the container view again.
     */
    override fun invoke(): TextView =
            holder.containerView.findViewById(R.id.dialog_processing_waiting_message)
}
