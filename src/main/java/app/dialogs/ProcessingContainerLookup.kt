package app.dialogs

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/** Loads the waiting container from the processing view. */
internal class ProcessingContainerLookup(
        private val holder: ProcessingViewHolder
) : () -> View {
    /**
     * Looked up on every call, so each call searches the container view again.
     */
    override fun invoke(): View =
            holder.containerView.findViewById(R.id.dialog_processing_waiting_container)
}
