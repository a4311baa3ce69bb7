/*
 * Each call looks up the result dismiss-button TextView by id inside the ProcessingViewHolder's
 * containerView, with no caching.
 */
package app.dialogs

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

class ProcessingResultDismissView(private val host: ProcessingViewHolder) : Function0<TextView> {
    override fun invoke(): TextView {
        return host.containerView.findViewById<TextView>(R.id.dialog_processing_result_button_dismiss)
    }
}
