/*
 * Each call looks up the confirm-positive TextView by id inside the ProcessingViewHolder's
 * containerView, with no caching.
 */
package app.dialogs

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

class ProcessingConfirmPositiveView(private val host: ProcessingViewHolder) : Function0<TextView> {
    override fun invoke(): TextView {
        return host.containerView.findViewById<TextView>(R.id.dialog_processing_confirm_positive)
    }
}
