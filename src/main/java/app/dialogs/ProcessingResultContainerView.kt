/*
 * Each call looks up the result container view by id inside the ProcessingViewHolder's
 * containerView, with no caching.
 */
package app.dialogs

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class ProcessingResultContainerView(private val host: ProcessingViewHolder) : Function0<View> {
    override fun invoke(): View {
        return host.containerView.findViewById<View>(R.id.dialog_processing_result_container)
    }
}
